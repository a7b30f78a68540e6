/*
 * Timer task that on each tick adds the current recording stretch to the earlier total and posts
 * the sum to the handler for display.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 时间按时更新任务
 */
class ElapsedTimerTask extends TimerTask {
    final LessonRecorder owner;

    public ElapsedTimerTask(LessonRecorder owner, Timer timer) {
        super();
        this.owner = owner;
        // Side effect: the constructor stores the timer on the owner.
        this.owner.timer = timer;
    }

    @Override
    public void run() {
        long elapsedTime = SystemClock.elapsedRealtime() - owner.startTime;
        // For example startTime 10000, now 13000 and totalDuration 5000 give 8000 ms.
        elapsedTime += owner.totalDuration;
        // 有时 textView 为 null
        if (owner.textView != null) {
            owner.handler.post(new ElapsedTimeUpdater(this, elapsedTime));
        }
    }
}
