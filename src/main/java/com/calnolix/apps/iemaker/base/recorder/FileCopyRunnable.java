/*
 * Copies sourcePath to targetPath with BaseUtils.copyFile and then marks one of the owner's
 * pending tasks done, which WaitForTasksRunnable waits on.
 */
package com.calnolix.apps.iemaker.base.recorder;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

/**
 * 复制文件
 *
 */
class FileCopyRunnable implements Runnable {
    final LessonRecorder owner;
    /** 源文件 */
    private final String sourcePath;
    /** 目标文件 */
    private final String targetPath;

    /**
     * 初始化文件复制
     *
     * @param srcPath 源文件
     * @param tgtPath 目标文件
     */
    FileCopyRunnable(LessonRecorder lr, String srcPath, String tgtPath) {
        owner = lr;
        sourcePath = srcPath;
        targetPath = tgtPath;
    }

    @Override
    public void run() {
        File source = new File(sourcePath);
        File target = new File(targetPath);
        BaseUtils.copyFile(source, target);
        // The decrement runs while holding the owner's monitor, the same lock ThumbnailRunnable
        // takes for its own decrement.
        synchronized (owner) {
            if (owner.pendingTasks > 0) {
                owner.pendingTasks--;
            }
        }
    }

}
