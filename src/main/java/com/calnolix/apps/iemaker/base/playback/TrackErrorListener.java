/*
 * On a media error, hides the loading bar and finishes the inserted media with -1 for both index
 * and position. Returning false leaves the error unhandled, so MediaPlayer also calls its
 * completion listener.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.view.View;

class TrackErrorListener implements OnErrorListener {
    final PlaybackController outer;

    TrackErrorListener(PlaybackController playbackController) {
        outer = playbackController;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (outer.loadingBar != null)
            outer.loadingBar.setVisibility(View.GONE);
        outer.finishInsertMedia(-1, -1);
        return false;
    }
}
