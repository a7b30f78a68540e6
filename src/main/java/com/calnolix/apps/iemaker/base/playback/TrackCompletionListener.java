/*
 * When the media finishes, runs the action after currentIndex. If executeAction returns false, it
 * stops the audio and the timer and finishes the inserted media at the last action's index and
 * position.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class TrackCompletionListener implements OnCompletionListener {
    final PlaybackController outer;

    TrackCompletionListener(PlaybackController playbackController) {
        outer = playbackController;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!outer.executeAction(outer.currentIndex + 1)) {
            outer.stopAudio();
            outer.cancelTimer();
            PlaybackAction action = outer.actions.get(outer.actions.size() - 1);
            outer.finishInsertMedia(action.index, action.position);
        }
    }
}
