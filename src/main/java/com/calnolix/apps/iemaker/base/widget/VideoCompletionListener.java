/*
 * On completion, sets the VideoPlayView's current and target states to 5, shows the media
 * controller if there is one, then forwards to the view's own completion listener.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoPlayView view;

	VideoCompletionListener(VideoPlayView view) {
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		view.mCurrentState = 5;
		// The target state also changes, so VideoSurfaceCallback, which starts playback only when
		// the target state is 3, will not restart the finished video.
		view.mTargetState = 5;
		if (view.mMediaController != null) {
			view.mMediaController.show();
		}
		if (view.mOnCompletionListener != null) {
			view.mOnCompletionListener.onCompletion(view.mMediaPlayer);
		}
	}

}
