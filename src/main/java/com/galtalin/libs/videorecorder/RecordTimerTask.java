/*
 * Timer tick that advances the recording time count, moves the two progress bars in opposite
 * directions, reports progress, and asks the handler to end recording at the limit.
 */
package com.galtalin.libs.videorecorder;

import android.os.Message;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {

    final CameraView cameraView;

    RecordTimerTask(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void run() {
        // The limit is maxRecordTime*20 ticks, and each tick is reported as 50. For example, with
        // maxRecordTime 10 the limit is 200 ticks, and tick 40 reports progress 2000 of max 10000.
        cameraView.timeCount++;
        cameraView.progressBarLeft.setProgress(cameraView.timeCount);
        cameraView.progressBarRight.setProgress(cameraView.maxRecordTime * 20 - cameraView.timeCount);
        if (cameraView.recorderListener != null) {
            cameraView.recorderListener.onRecordProgress(cameraView.maxRecordTime * 1000, cameraView.timeCount * 50);
        }
        // The end message is sent only when the count equals the limit exactly. It goes through
        // the handler so that endRecord runs on the handler's thread rather than on the Timer
        // thread.
        if (cameraView.timeCount == cameraView.maxRecordTime * 20) {
            Message message = new Message();
            message.what = 1;
            cameraView.handler.sendMessage(message);
        }
    }
}
