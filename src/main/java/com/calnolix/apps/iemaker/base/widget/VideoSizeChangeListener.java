/*
 * Keeps the VideoPlayView's stored video size in step with the media player, and fixes the surface
 * holder to that size whenever both dimensions are known.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

class VideoSizeChangeListener implements
		MediaPlayer.OnVideoSizeChangedListener {

	final VideoPlayView view;

	VideoSizeChangeListener(VideoPlayView view) {
		this.view = view;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		// The size is read from the player rather than from the callback arguments. A zero width
		// or height updates the stored fields but leaves the surface size unchanged.
		view.mVideoWidth = mp.getVideoWidth();
		view.mVideoHeight = mp.getVideoHeight();
		if (view.mVideoWidth != 0 && view.mVideoHeight != 0) {
			view.getHolder().setFixedSize(view.mVideoWidth, view.mVideoHeight);
		}

	}

}
