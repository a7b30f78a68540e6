/*
 * Plays the audio track after the controller's current one, passing 0 as the second argument of
 * playAudioTrack.
 */
package com.calnolix.apps.iemaker.base.playback;

class VideoSeekRunnable implements Runnable {
    final PlaybackController outer;

    VideoSeekRunnable(PlaybackController outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.playAudioTrack(this.outer.currentTrack + 1, 0);
    }
}
