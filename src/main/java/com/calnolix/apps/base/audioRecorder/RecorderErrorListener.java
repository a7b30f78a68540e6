/*
 * Reports a media recorder error to the recorder by putting it in state 0; the error codes are not
 * read.
 */
package com.calnolix.apps.base.audioRecorder;

import android.media.MediaRecorder;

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
