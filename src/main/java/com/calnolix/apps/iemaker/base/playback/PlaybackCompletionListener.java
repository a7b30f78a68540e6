/*
 * When the media player completes, tries to run the action after the current one. If executeAction
 * returns false, it stops the video and cancels the timer. It then finishes media insertion at the
 * index and position of the last action in the list.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlaybackRunnable holder;

    PlaybackCompletionListener(VideoPlaybackRunnable holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if(!this.holder.outer.executeAction(this.holder.outer.currentIndex + 1)) {
            this.holder.outer.stopVideo();
            this.holder.outer.cancelTimer();
            PlaybackAction lastAction = this.holder.outer.actions.get(this.holder.outer.actions.size() - 1);
            this.holder.outer.finishInsertMedia(lastAction.index, lastAction.position);
        }

    }
}
