/*
 * Copies one file from sourcePath to targetPath with BaseUtils.copyFile, then lowers the owner's
 * pendingTasks count, which WaitForTasksRunnable polls to learn when background work is done.
 */
package com.calnolix.apps.iemaker.base.recorder;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.io.File;

/**
 * 复制文件
 *
 */
class FileCopyAltRunnable implements Runnable {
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
    FileCopyAltRunnable(LessonRecorder lr, String srcPath, String tgtPath) {
        owner = lr;
        sourcePath = srcPath;
        targetPath = tgtPath;
    }

    @Override
    public void run() {
        // 复制文件
        File src = new File(sourcePath);
        File tgt = new File(targetPath);
        BaseUtils.copyFile(src, tgt);
        // The count is kept from going below zero.
        if (owner.pendingTasks > 0) {
            owner.pendingTasks--;
        }
    }

}
