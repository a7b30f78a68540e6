/*
 * When the video is prepared, starts the controller's audio player unless it is already playing,
 * so audio and video run together.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class VideoPreparedListener implements OnPreparedListener {
    final VideoSetupRunnable outer;

    VideoPreparedListener(VideoSetupRunnable videoSetupRunnable) {
        outer = videoSetupRunnable;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (outer.outer.audioPlayer.isPlaying())
            return;
        else
            outer.outer.audioPlayer.start();
    }
}
