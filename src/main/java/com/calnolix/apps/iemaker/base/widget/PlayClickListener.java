/*
 * Starts playback on click by passing the dialog's stored video path, context and base layout to
 * playMedia.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

	final VideoAudioPlayDialog dialog;

	PlayClickListener(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.playMedia(dialog.mVideoPath, dialog.mContext, dialog.mBaseLayout);
	}

}
