/*
 * Pauses the dialog's video view on click, reaching the dialog through the given AttachVideoRun. A
 * click while nothing is playing does nothing, and a click never resumes playback.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;
import android.widget.VideoView;

class AttachPauseClickListener implements View.OnClickListener {

	final VideoAudioPlayDialog.AttachVideoRun run;

	AttachPauseClickListener(VideoAudioPlayDialog.AttachVideoRun run) {
		this.run = run;
	}

	@Override
	public void onClick(View v) {
		VideoView vv = (VideoView) v;
		if (run.dialog.mVideoView.isPlaying()) {
			run.dialog.mVideoView.pause();
		}
	}

}
