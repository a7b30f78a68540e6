/*
 * Once preparation finishes, hides the loading bar, seeks to the stored start position when it is
 * above zero, and starts playback. It acts on the controller's clipPlayer, not on the MediaPlayer
 * passed in.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.View;

class PreparedSeekListener implements OnPreparedListener {
    final PlaybackController outer;
    private final int startPosition;

    PreparedSeekListener(PlaybackController controller, int seekPosition) {
        outer = controller;
        startPosition = seekPosition;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (outer.loadingBar != null)
            outer.loadingBar.setVisibility(View.GONE);
        if (startPosition > 0)
            outer.clipPlayer.seekTo(startPosition);
        outer.clipPlayer.start();
    }
}
