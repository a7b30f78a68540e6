/*
 * Reacts to shared-playback messages for a VideoAudioPlayDialog after normal message dispatch has
 * run.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.os.Handler;
import android.os.Message;

class VideoAudioHandler extends Handler {

	final VideoAudioPlayDialog dialog;

	VideoAudioHandler(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// super.dispatchMessage runs first, so any callback or handleMessage work finishes before
		// the switch below.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 501:
		case 503:
			// arg1 carries the total duration, which the shared-play clock counts up to once the
			// timer starts.
			dialog.mShareVideoDuration = msg.arg1;
			dialog.startSharePlayingAnsycTimer();
			if (dialog.mMediaController != null)
				dialog.mMediaController.show();
			break;
		case 505:
			dialog.stopMediaPlay();
			break;
		}
	}

}
