/*
 * Click handler that abandons any recording in progress on the recorder's camera view, when that
 * view exists, and then closes the recorder activity.
 */
package com.galtalin.libs.videorecorder;

import android.view.View;

class AbandonClickListener implements View.OnClickListener {

    final SimpleVideoRecorder recorder;

    AbandonClickListener(SimpleVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(View v) {
        if (recorder.cameraView != null) {
            recorder.cameraView.abandonRecord();
        }
        recorder.finish();
    }
}
