/*
 * Recovers from an audio player error by rebuilding the player for the current track and playing
 * it again. Unless playback was stopped, the old player is released, and a new one is prepared
 * synchronously from audioDir plus the track's mTitle, then seeked and started. Any exception
 * during preparation goes to handleError instead. Returning false on every path tells MediaPlayer
 * the error was not handled, so the failed player's completion listener, if one is set, also runs.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.view.View;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.IOException;

class RecordErrorListener implements OnErrorListener {
    final PlaybackController outer;
    private final int startPosition;

    RecordErrorListener(PlaybackController playbackController, int seekPosition) {
        outer = playbackController;
        startPosition = seekPosition;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        BaseUtils.logDebug("Playback", "player.setOnErrorListenerwhat="
                + what + " extra=" + extra);
        if (outer.loadingBar != null)
            outer.loadingBar.setVisibility(View.GONE);
        if (outer.audioPlayer != null && !outer.stopped) {
            outer.audioPlayer.release();
            // The URI is a plain concatenation, so audioDir must end with a separator; for example
            // "/x/audio/" plus "t1.mp3" gives "/x/audio/t1.mp3".
            Uri uri = Uri
                    .parse(new StringBuilder(String.valueOf(outer.audioDir))
                            .append(outer.trackItems
                                    .get(outer.currentTrack).mTitle)
                            .toString());
            outer.audioPlayer = new MediaPlayer();
            outer.audioPlayer.reset();
            outer.audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                outer.audioPlayer.setDataSource(outer.context, uri);
                outer.audioPlayer.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                outer.handleError("onError IllegalArgumentException");
                return false;
            } catch (SecurityException e) {
                e.printStackTrace();
                outer.handleError("onError SecurityException");
                return false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                outer.handleError("onError IllegalStateException");
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                outer.handleError("onError IOException");
                return false;
            }
            // Seeks only when the position lies strictly inside the track; 0, or a position at or
            // past the duration, leaves playback starting at the beginning.
            if (startPosition > 0 && startPosition < outer.audioPlayer
                    .getDuration())
                outer.audioPlayer.seekTo(startPosition);
            outer.audioPlayer.start();
            outer.started = true;

        }
        return false;
    }
}
