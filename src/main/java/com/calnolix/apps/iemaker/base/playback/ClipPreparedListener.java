package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;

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
            this.outer.loadingBar.setVisibility(8);
        }

        // Positions of 0 or below start from the beginning without a seek. Any seek happens before
        // start. 8 is GONE.
        if(this.seekPosition > 0) {
            this.outer.clipPlayer.seekTo(this.seekPosition);
        }

        this.outer.clipPlayer.start();
    }
}
