/*
 * Ends playback in the given VideoAudioPlayDialog by calling stopMediaPlay once the media player
 * reports that playback has completed.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.MediaPlayer;

class CompletionStopListener implements MediaPlayer.OnCompletionListener {

	final VideoAudioPlayDialog dialog;

	CompletionStopListener(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		dialog.stopMediaPlay();
	}

}
