package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.view.View;

class ClipPreparedListener implements MediaPlayer.OnPreparedListener {
    private final int seekPosition;

    final PlaybackController outer;

    ClipPreparedListener(PlaybackController outer, int seekPosition) {
        super();
        this.outer = outer;
        this.seekPosition = seekPosition;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if(this.outer.loadingBar != null) {
            this.outer.loadingBar.setVisibility(View.GONE);
        }

        // Positions of 0 or below start from the beginning without a seek. Any seek happens before
        // start.
        if(this.seekPosition > 0) {
            this.outer.clipPlayer.seekTo(this.seekPosition);
        }

        this.outer.clipPlayer.start();
    }
}
