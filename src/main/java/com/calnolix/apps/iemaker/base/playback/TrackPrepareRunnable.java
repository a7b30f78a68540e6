/*
 * Sets the audio player's data source to the given URI and prepares it synchronously, which blocks
 * the thread running it until preparation ends.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.net.Uri;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.IOException;

class TrackPrepareRunnable implements Runnable {
    final PlaybackController outer;
    private final Uri uri;

    TrackPrepareRunnable(PlaybackController playbackController, Uri argUri) {
        outer = playbackController;
        uri = argUri;
    }

    @Override
    public void run() {
        try {
            // A null audio player skips both calls without raising an error.
            if (outer.audioPlayer != null) {
                BaseUtils.logDebug("playTrack ", "player prepare");
                outer.audioPlayer.setDataSource(outer.context, uri);
                outer.audioPlayer.prepare();
            }
            BaseUtils.logDebug("playTrack ", "player prepare success");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Each of the four failure types is logged and passed to handleError with its
            // exception name, so the caller learns of a failure only through that method.
            outer.handleError("IllegalArgumentException");
        } catch (SecurityException e) {
            e.printStackTrace();
            outer.handleError("SecurityException");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            outer.handleError("IllegalStateException");
        } catch (IOException e) {
            e.printStackTrace();
            outer.handleError("IOException");
        }
    }
}
