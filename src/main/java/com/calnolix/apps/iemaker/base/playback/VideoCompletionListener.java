/*
 * When the video set up by VideoSetupRunnable finishes, hides the MediaController created there
 * and stops the video through the playback controller.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.widget.MediaController;

class VideoCompletionListener implements OnCompletionListener {
    final VideoSetupRunnable outer;
    private final MediaController controller;

    VideoCompletionListener(VideoSetupRunnable videoSetupRunnable, MediaController controller2) {
        outer = videoSetupRunnable;
        controller = controller2;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.hide();
        outer.outer.stopVideo();
    }
}
