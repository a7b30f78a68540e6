/*
 * Finishes the asynchronous preparation of the current track's audio player. Nothing happens if
 * playback was stopped in the meantime. Otherwise the loading bar is hidden and started is set,
 * but playback, the progress timer and the pause icon start only when not paused.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.View;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.resources2.DrawableResources;

class RecordPreparedListener implements OnPreparedListener {
    final PlaybackController outer;
    private final int startPosition;

    RecordPreparedListener(PlaybackController playbackController, int seekPosition) {
        outer = playbackController;
        startPosition = seekPosition;
    }

    public void onPrepared(MediaPlayer mp) {//异步操作，可能调用stop
        BaseUtils.logDebug("playback", "player OnPrepared");
        if (!outer.stopped) {
            if (outer.loadingBar != null)
                outer.loadingBar.setVisibility(View.GONE);
            if (outer.audioPlayer != null) {
                outer.started = true;
                if (!outer.paused) {
                    int duration = outer.audioPlayer.getDuration();
                    // Replaces the duration stored on the track item with the one the prepared
                    // player reports.
                    if (outer.trackItems.get(outer.currentTrack).mDuration != duration)
                        outer.trackItems.get(outer.currentTrack).mDuration = duration;
                    // Unlike RecordErrorListener, this accepts position 0. A position at or beyond
                    // the duration is ignored, and playback starts at 0.
                    if (startPosition >= 0 && startPosition < outer.audioPlayer.getDuration())
                        outer.audioPlayer.seekTo(startPosition);
                    outer.audioPlayer.start();
                    // The progress timer starts only when tracks exist.
                    if (outer.trackItems != null && outer.trackItems.size() > 0)
                        outer.startProgressTimer(outer.currentTrackTitle);
                    if (outer.playButton != null)
                        outer.playButton.setImageResource(DrawableResources.base_pause);
                }
            }
        }
    }
}
