/*
 * Formats one elapsed duration with BaseUtils.formatDuration and shows it in the recorder's text
 * view, on the thread that runs the recorder's handler.
 */
package com.calnolix.apps.iemaker.base.recorder;

import com.calnolix.apps.iemaker.base.BaseUtils;

class ElapsedTimeUpdater implements Runnable {
    final ElapsedTimerTask task;

    private final long elapsed;

    ElapsedTimeUpdater(ElapsedTimerTask task, long elapsed) {
        this.task = task;
        this.elapsed = elapsed;
    }

    @Override
    public void run() {
        String duration = BaseUtils.formatDuration(elapsed);
        this.task.owner.textView.setText(duration);
    }
}
