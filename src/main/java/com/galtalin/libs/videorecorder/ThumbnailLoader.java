/*
 * Runnable posted by onRecordSuccess. It builds a bitmap for the path held in the thumbnail view's
 * tag, shows it, and makes the thumbnail layout visible only if a bitmap was produced.
 */
package com.galtalin.libs.videorecorder;

import android.graphics.Bitmap;
import android.view.View;

class ThumbnailLoader implements Runnable {

    final SimpleVideoRecorder recorder;

    ThumbnailLoader(SimpleVideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        Bitmap bitmap = CameraView.getVideoThumbnail((String) recorder.thumbnailView.getTag());
        recorder.thumbnailView.setImageBitmap(bitmap);
        recorder.thumbnailLayout.clearAnimation();
        // If no bitmap was produced, the layout is hidden so an empty frame is not shown.
        recorder.thumbnailLayout.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
    }
}
