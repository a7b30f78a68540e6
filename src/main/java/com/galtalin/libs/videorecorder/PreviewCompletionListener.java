/*
 * Completion callback for the camera view's preview playback. When playback ends it makes the
 * preview button visible again, and does nothing if there is no button.
 */
package com.galtalin.libs.videorecorder;

import android.media.MediaPlayer;
import android.view.View;

class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {

    final CameraView cameraView;

    PreviewCompletionListener(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (cameraView.previewBtn != null) {
            cameraView.previewBtn.setVisibility(View.VISIBLE);
        }
    }
}
