/*
 * Delayed step of NextTrackCompletionListener: plays the track after the current one, starting at
 * position 0.
 */
package com.calnolix.apps.iemaker.base.playback;

class NextTrackRunnable implements Runnable {
    final NextTrackCompletionListener outer;

    NextTrackRunnable(NextTrackCompletionListener nextTrackCompletionListener) {
        outer = nextTrackCompletionListener;
    }

    @Override
    public void run() {
        outer.outer.playAudioTrack(outer.outer.currentTrack + 1, 0);
    }
}
