package com.calnolix.apps.iemaker.base.slide_audio;

/**
 * Told what happens to an audio note on the page: deleted, moved (to relative x, y), its state
 * changed, its playback started or stopped.
 */
public interface AudioRecorderListener {
	public void delete(AudioRecorder recorder);
	public void onPositionChanged(AudioRecorder recorder, int x, int y);
	public void onStateChanged(AudioRecorder recorder, int state);
	public void onPlayStarted(AudioRecorder recorder);
	public void onPlayStopped(AudioRecorder recorder);
}
