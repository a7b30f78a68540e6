/*
 * Click handler for the thumbnail that asks the recorder activity to open the player for the
 * stored video path.
 */
package com.galtalin.libs.videorecorder;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {

    final SimpleVideoRecorder recorder;

    ThumbnailClickListener(SimpleVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(View v) {
        recorder.openVideoPlayer();
    }
}
