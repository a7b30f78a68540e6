/*
 * Timer task that cancels pending control hiding and posts a PlaybackTimerTick, which hides the
 * controls on the UI thread.
 */
package com.calnolix.apps.iemaker.base;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
    final PlaybackActivity activity;

    PlaybackTimerTask(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This call runs on the timer thread, while hideControls is deferred to the UI thread.
        activity.cancelHideControls();
        activity.runOnUiThread(new PlaybackTimerTick(this));
    }
}
