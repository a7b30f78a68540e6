/*
 * Progress-seek listener for a VideoAudioPlayDialog whose touch-stop callback is empty, so
 * releasing the seek bar does nothing here.
 */
package com.calnolix.apps.iemaker.base.widget;

class VideoProgressSeekListener implements
		MyMediaController.ProgressSeekListener {

	final VideoAudioPlayDialog dialog;

	VideoProgressSeekListener(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTouchStop(int pos) {
	}

}
