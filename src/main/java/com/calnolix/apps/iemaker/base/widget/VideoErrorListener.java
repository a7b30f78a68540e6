/*
 * Handles media player errors for a VideoPlayView. It logs both codes, sets the current and target
 * states to -1 and hides the controller. A listener supplied by the view gets the first chance,
 * and if it returns true nothing more happens. Otherwise, while the view is attached to a window,
 * it shows a non-cancelable alert built from the platform's video error strings. The alert's
 * button reaches the view's completion listener through ErrorDialogClickListener.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final VideoPlayView view;

	VideoErrorListener(VideoPlayView view) {
		this.view = view;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		Log.d(view.TAG, "Error: " + framework_err + "," + impl_err);
		view.mCurrentState = -1;
		// A target state of -1 keeps VideoSurfaceCallback from starting playback later.
		view.mTargetState = -1;

		if (view.mMediaController != null) {
			view.mMediaController.hide();
		}

		/* If an error handler has been supplied, use it and finish. */
		if (view.mOnErrorListener != null) {
			if (view.mOnErrorListener.onError(view.mMediaPlayer,
					framework_err, impl_err)) {
				return true;
			}
		}

		/*
		 * Otherwise, pop up an error dialog, but only while attached to a
		 * window.
		 */
		if (view.getWindowToken() != null) {
			// The window-token check ensures a dialog is built only while the view has a window to
			// attach it to; while detached, no message is shown.
			Resources r = view.mContext.getResources();
			int messageId;

			// Only the progressive-playback error gets its own message; every other code uses the
			// generic unknown-error text.
			if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
			} else {
				messageId = android.R.string.VideoView_error_text_unknown;
			}

			new AlertDialog.Builder(view.mContext)
					.setTitle(android.R.string.VideoView_error_title)
					.setMessage(messageId)
					.setPositiveButton(android.R.string.VideoView_error_button,
							new ErrorDialogClickListener(this))
					.setCancelable(false).show();
		}
		// Returning true marks the error as handled, so the media player does not go on to call
		// its completion listener.
		return true;
	}

}
