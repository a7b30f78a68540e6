package com.calnolix.apps.iemaker.base.slide_audio;

import android.os.Handler;
import android.os.Message;

/**
 * Message 100 (the time is up) stops the note's playback or recording.
 */
class MessageHandler extends Handler {
    final AudioRecorder recorder;

    MessageHandler(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            recorder.stopPlayAndRecord();
        }
    }
}
