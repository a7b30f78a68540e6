/*
 * Carries an index from the recording timer thread to the handler, then calls dispatchAction with
 * it there.
 */
package com.calnolix.apps.iemaker.base.playback;

class PostTrackIndexRunnable implements Runnable {
    final RecordingSyncTimerTask outer;
    private final int index;

    PostTrackIndexRunnable(RecordingSyncTimerTask recordingSyncTimerTask, int idx) {
        outer = recordingSyncTimerTask;
        index = idx;
    }

    @Override
    public void run() {
        outer.outer.dispatchAction(index);
    }
}
