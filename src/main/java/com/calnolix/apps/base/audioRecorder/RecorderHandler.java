/*
 * Message handler for a recorder: a message with code 100 stops its playback and recording, and
 * every other code is passed on unchanged.
 */
package com.calnolix.apps.base.audioRecorder;

import android.os.Handler;
import android.os.Message;

class RecorderHandler extends Handler {

    final AudioRecorder recorder;

    RecorderHandler(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        // Only this code is acted on here; the meaning of other codes belongs to whoever sends
        // them.
        case 100:
            recorder.stopPlayAndRecord();
            break;
        default:
            break;

        }
        // The base Handler does nothing with the message, so this call adds no behaviour.
        super.handleMessage(msg);
    }

}
