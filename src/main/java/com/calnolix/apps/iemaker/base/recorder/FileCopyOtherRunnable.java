/*
 * Copies sourcePath to targetPath through BaseUtils.copyFile on the running thread and then counts
 * one of the owner's pending tasks as finished, stopping at zero.
 */
package com.calnolix.apps.iemaker.base.recorder;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

/**
 * 复制文件
 *
 */
class FileCopyOtherRunnable implements Runnable {
    final LessonRecorder owner;

    private final String sourcePath;
    private final String targetPath;

    FileCopyOtherRunnable(LessonRecorder lr, String srcPath, String tgtPath) {
        owner = lr;
        sourcePath = srcPath;
        targetPath = tgtPath;
    }

    @Override
    public void run() {
        File f = new File(sourcePath);
        File tgt = new File(targetPath);
        BaseUtils.copyFile(f, tgt);
        if (owner.pendingTasks > 0) {
            owner.pendingTasks--;
        }
    }
}
