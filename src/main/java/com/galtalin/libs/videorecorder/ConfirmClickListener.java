package com.galtalin.libs.videorecorder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final SimpleVideoRecorder recorder;

    ConfirmClickListener(SimpleVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(View v) {
        // Hands the kept take, whose path onRecordSuccess put in the tag, back to the caller.
        Intent data = new Intent();
        data.putExtra("videoPath", (String) v.getTag());
        recorder.setResult(Activity.RESULT_OK, data);
        recorder.finish();
    }
}
