/*
 * Stops the controller's playback when run.
 */
package com.calnolix.apps.iemaker.base.playback;

class RefreshRunnable implements Runnable {
    final PlaybackController outer;

    RefreshRunnable(PlaybackController outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.stopPlayback();
    }
}
