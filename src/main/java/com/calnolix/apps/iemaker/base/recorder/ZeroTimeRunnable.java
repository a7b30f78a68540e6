/*
 * Resets the time display by writing BaseUtils.formatDuration of zero into the owner's text view.
 */
package com.calnolix.apps.iemaker.base.recorder;

import com.calnolix.apps.iemaker.base.BaseUtils;

/**
 * 设置时间0秒
 *
 */
class ZeroTimeRunnable implements Runnable {
    final LessonRecorder owner;

    ZeroTimeRunnable(LessonRecorder lr) {
        owner = lr;
    }

    @Override
    public void run() {
        String time = BaseUtils.formatDuration(0L);
        owner.textView.setText(time);
    }

}
