/*
 * Timer task that runs pending playback actions while a video view or clip player exists and the
 * action list is not empty.
 */
package com.calnolix.apps.iemaker.base.playback;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.util.Timer;
import java.util.TimerTask;

class SyncTimerTask extends TimerTask {
    final PlaybackController outer;
    Timer timer = null;
    int startIndex = 0;

    public SyncTimerTask(PlaybackController controller, Timer timer2, int startTime) {
        super();
        outer = controller;
        timer = timer2;
        startIndex = startTime;
    }

    @Override
    public void run() {
        if ((outer.videoView != null || outer.clipPlayer != null)
                && outer.actions != null && outer.actions.size() > 0) {
            int itemIndex = outer.getActionIndex(startIndex, outer.currentIndex);
            while (itemIndex > outer.currentIndex) {
                BaseUtils.logDebug(
                        "InsertMediaPlayingSyncTimerTask", "Timer action index =" + itemIndex);
                // currentIndex is raised before executeAction runs, so the loop continues only
                // while getActionIndex returns a higher index. It stops once that call returns
                // currentIndex or less.
                outer.currentIndex = itemIndex;
                outer.executeAction(itemIndex);
                itemIndex = outer.getActionIndex(startIndex, outer.currentIndex);
            }
        }
    }
}
