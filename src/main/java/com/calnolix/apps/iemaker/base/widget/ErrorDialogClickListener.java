package com.calnolix.apps.iemaker.base.widget;

import android.content.DialogInterface;

/**
 * Handles the error dialog's only button; AlertDialog closes itself after the click.
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {

	final VideoErrorListener listener;

	ErrorDialogClickListener(VideoErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		/*
		 * No onError listener handled the error, so at least inform them
		 * that the video is over.
		 */
		if (listener.view.mOnCompletionListener != null) {
			listener.view.mOnCompletionListener
					.onCompletion(listener.view.mMediaPlayer);
		}
	}

}
