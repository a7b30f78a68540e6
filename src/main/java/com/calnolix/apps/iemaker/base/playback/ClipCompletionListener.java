/*
 * Tears down the controller's clip player, not the player passed in, when the clip completes. It
 * then hides the loading bar.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.view.View;

class ClipCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlaybackController outer;

    ClipCompletionListener(PlaybackController outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Stops the player only if it is still playing, then releases it and nulls the field so it
        // is not reused. An IllegalStateException is printed and swallowed, which also skips
        // hiding the loading bar.
        try {
            if(this.outer.clipPlayer.isPlaying()) {
                this.outer.clipPlayer.stop();
            }
            this.outer.clipPlayer.release();
            this.outer.clipPlayer = null;
            if(this.outer.loadingBar != null) {
                this.outer.loadingBar.setVisibility(View.GONE);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
}
