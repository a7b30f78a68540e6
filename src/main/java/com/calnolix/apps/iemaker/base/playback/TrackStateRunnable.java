package com.calnolix.apps.iemaker.base.playback;

/**
 * Tells the controller's state listener, on the main thread, that the current track changed state.
 */
class TrackStateRunnable implements Runnable {
    final PlaybackController outer;

    TrackStateRunnable(PlaybackController outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.stateListener != null) {
            outer.stateListener.onTrackChanged(outer, outer.currentTrackTitle);
        }
    }
}
