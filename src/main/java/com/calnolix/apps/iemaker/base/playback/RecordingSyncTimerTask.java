/*
 * Timer task that walks the recording items of one track. Each item found past lastItemIndex that
 * has a track name is marked as the last one and dispatched on the handler. The first item without
 * a track name cancels this task's timer, clears progressTimer if it is the same timer, and ends
 * the scan.
 */
package com.calnolix.apps.iemaker.base.playback;

import java.util.Timer;
import java.util.TimerTask;

class RecordingSyncTimerTask extends TimerTask {
    final PlaybackController outer;
    String trackName = null;
    Timer timer = null;

    public RecordingSyncTimerTask(PlaybackController controller, String name, Timer timer2) {
        super();
        outer = controller;
        trackName = name;
        timer = timer2;
    }

    @Override
    public void run() {
        int itemIndex = outer.findNextTrackIndex(trackName);
        while (outer.recordItems != null && itemIndex > outer.lastItemIndex) {
            int type = outer.recordItems
                    .get(itemIndex).mTrackName != null ? 0
                    : 1;
            if (type == 0) {
                // lastItemIndex is raised before the post, so an index returned again fails the
                // loop test instead of being dispatched twice.
                outer.lastItemIndex = itemIndex;
                outer.handler.post(new PostTrackIndexRunnable(this, itemIndex));
                itemIndex = outer.findNextTrackIndex(trackName);
            } else {
                if (timer != null) {
                    timer.cancel();
                    if (timer == outer.progressTimer)
                        outer.progressTimer = null;
                    timer = null;
                }
                break;
            }
        }
    }
}
