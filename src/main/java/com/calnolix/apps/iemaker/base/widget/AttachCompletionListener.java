/*
 * Stops the owning dialog's media playback as soon as the media player reports completion,
 * reaching the dialog through the given AttachVideoRun.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

class AttachCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoAudioPlayDialog.AttachVideoRun run;

	AttachCompletionListener(VideoAudioPlayDialog.AttachVideoRun run) {
		this.run = run;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		run.dialog.stopMediaPlay();
	}

}
