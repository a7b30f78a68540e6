/*
 * Pauses the video view after storing its current position in videoPausePosition. Does nothing
 * when no video view exists.
 */
package com.calnolix.apps.iemaker.base.playback;

class PauseRunnable implements Runnable {
    final PlaybackController outer;

    PauseRunnable(PlaybackController playbackController) {
        outer = playbackController;
    }

    @Override
    public void run() {
        if (outer.videoView != null) {
            outer.videoPausePosition = outer.videoView.getCurrentPosition();
            outer.videoView.pause();
        }
    }
}
