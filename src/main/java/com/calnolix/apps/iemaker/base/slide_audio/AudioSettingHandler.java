package com.calnolix.apps.iemaker.base.slide_audio;

/**
 * Told by the audio note settings what the user chose: a colour, closing the panel, the end of
 * the playback, the background volume. A handler that takes only some of these leaves the
 * others as they are.
 */
public interface AudioSettingHandler {
	public default void onColorSelected(int position) {
	}

	public default void close() {
	}

	public default void onPlaybackStopped() {
	}

	public default void onProgress(int bgVolume) {
	}
}
