/*
 * UI-thread runnable posted by PlaybackTimerTask that hides the activity's playback controls when
 * it runs.
 */
package com.calnolix.apps.iemaker.base;

class PlaybackTimerTick implements Runnable {
    
    PlaybackTimerTick(PlaybackTimerTask task) {
        this.timerTask = task;
    }
    
    @Override
    public void run() {
        timerTask.activity.hideControls();
    }

    final PlaybackTimerTask timerTask;
}
