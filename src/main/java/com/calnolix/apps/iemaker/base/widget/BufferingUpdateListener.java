/*
 * Copies each buffering percentage reported by the media player into the VideoPlayView's
 * mCurrentBufferPercentage, replacing the previous value.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

class BufferingUpdateListener implements
		MediaPlayer.OnBufferingUpdateListener {

	final VideoPlayView view;

	BufferingUpdateListener(VideoPlayView view) {
		this.view = view;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		view.mCurrentBufferPercentage = percent;
	}

}
