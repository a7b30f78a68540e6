package com.calnolix.apps.iemaker.base.slide_audio;

import android.media.MediaRecorder;

/**
 * Stops and releases a note's recorder a little after the note let it go.
 */
class DelayedReleaseTask implements Runnable {
    final AudioRecorder owner;
    private final MediaRecorder recorder;

    DelayedReleaseTask(AudioRecorder owner, MediaRecorder recorder) {
        this.owner = owner;
        this.recorder = recorder;
    }

    @Override
    public void run() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
        }
        recorder.release();
    }
}
