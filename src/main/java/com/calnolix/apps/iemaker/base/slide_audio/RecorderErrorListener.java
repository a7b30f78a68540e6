package com.calnolix.apps.iemaker.base.slide_audio;

import android.media.MediaRecorder;

/**
 * A recording error puts the note back to "ready to record" (state 0).
 */
class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final AudioRecorder recorder;

    RecorderErrorListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        recorder.changeState(0);
    }
}
