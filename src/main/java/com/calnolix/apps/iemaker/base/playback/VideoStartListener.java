/*
 * When the video is prepared, starts the controller's timer with 0 as its start value.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class VideoStartListener implements OnPreparedListener {
    final VideoPlaybackRunnable outer;

    VideoStartListener(VideoPlaybackRunnable videoPlaybackRunnable) {
        outer = videoPlaybackRunnable;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        outer.outer.startTimer(0);
    }
}
