/*
 * On a video error, starts the audio player if it is not already playing. Both branches return
 * false, which leaves the error to VideoView's default handling.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;

class VideoErrorListener implements OnErrorListener {
    final VideoSetupRunnable outer;

    VideoErrorListener(VideoSetupRunnable videoSetupRunnable) {
        outer = videoSetupRunnable;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (outer.outer.audioPlayer.isPlaying())
            return false;
        else
            outer.outer.audioPlayer.start();
        return false;
    }
}
