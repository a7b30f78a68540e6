/*
 * Accepts MediaRecorder errors and does nothing with them, so a recording error causes no state
 * change or message here.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.media.MediaRecorder;

/**
 * 错误监听器
 */
class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final LessonRecorder owner;

    RecorderErrorListener(LessonRecorder lr) {
        owner = lr;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // 录音错误被忽略
    }
}
