/*
 * Handler that calls the camera view's endRecord when it receives a message whose what is 1.
 * RecordTimerTask sends that message when the time limit is reached.
 */
package com.galtalin.libs.videorecorder;

import android.os.Handler;
import android.os.Message;

class RecordEndHandler extends Handler {

    final CameraView cameraView;

    RecordEndHandler(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other code are ignored.
        if (msg.what == 1) {
            cameraView.endRecord();
        }
    }
}
