package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoPlayView view;

	VideoPreparedListener(VideoPlayView view) {
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// State becomes 2 and pause and both seeks are enabled before the outside prepared
		// callback runs.
		view.mCurrentState = 2;

		view.mCanPause = view.mCanSeekBack = view.mCanSeekForward = true;
		
		if (view.mOnPreparedListener != null) {
			// This callback runs before the size and seek position are read, so changes it makes
			// to either are picked up.
			view.mOnPreparedListener.onPrepared(view.mMediaPlayer);
		}
		view.mVideoWidth = mp.getVideoWidth();
		view.mVideoHeight = mp.getVideoHeight();

		int seekToPosition = view.mSeekWhenPrepared; // mSeekWhenPrepared may be
														// changed after
														// seekTo() call
		if (seekToPosition != 0) {
			// Zero means no pending seek, so a pending position of exactly 0 is never sought here.
			view.seekTo(seekToPosition);
		}
		if (view.mVideoWidth != 0 && view.mVideoHeight != 0) {
			view.getHolder().setFixedSize(view.mVideoWidth, view.mVideoHeight);
			if (view.mSurfaceWidth == view.mVideoWidth
					&& view.mSurfaceHeight == view.mVideoHeight) {
				// The surface already has the video size, so no
				// "surface changed" callback will come; start here instead.
				if (view.mTargetState == 3) {
					view.start();
					if (view.mMediaController != null) {
						view.mMediaController.show();
					}
				} else if (!view.isPlaying()
						&& (seekToPosition != 0 || view.getCurrentPosition() > 0)) {
					if (view.mMediaController != null) {
						// Keep the media controls shown while paused inside
						// the video.
						view.mMediaController.show(0);
					}
				}
			}
		} else {
			// The video size is not known yet; start anyway.
			if (view.mTargetState == 3) {
				view.start();
			}
		}
	}

}
