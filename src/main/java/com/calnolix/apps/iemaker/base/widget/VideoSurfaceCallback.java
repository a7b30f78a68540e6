/*
 * Ties the VideoPlayView to its surface lifecycle. Creation stores the holder and opens the video,
 * a size change may start playback, and destruction drops the holder, hides the controller and
 * releases the player.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

	final VideoPlayView view;

	VideoSurfaceCallback(VideoPlayView view) {
		this.view = view;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		view.mSurfaceWidth = w;
		view.mSurfaceHeight = h;
		// Playback starts here only when a player exists, the target state is 3 and the surface
		// already has the video's size. For example, a 640x360 video starts only once the surface
		// reports 640x360.
		boolean isValidState = (view.mTargetState == 3);
		boolean hasValidSize = (view.mVideoWidth == w && view.mVideoHeight == h);
		if (view.mMediaPlayer != null && isValidState && hasValidSize) {
			if (view.mSeekWhenPrepared != 0) {
				view.seekTo(view.mSeekWhenPrepared);
			}
			view.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder must be stored before openVideo runs, since the video is opened on this
		// surface.
		view.mSurfaceHolder = holder;
		view.openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// after we return from this we can't use the surface any more
		view.mSurfaceHolder = null;
		// The holder is cleared before the release, so nothing keeps using a surface that the
		// platform is tearing down.
		if (view.mMediaController != null)
			view.mMediaController.hide();
		view.release(true);
	}

}
