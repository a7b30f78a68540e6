/*
 * Background task that copies one file for a merge and then lowers the manager's pending-task
 * count. MergeFinishTask polls that count to learn when all copies are done.
 */
package com.torvibex.app.wawaschool.course.save;

import com.torvibex.app.wawaschool.common.FileUtils;

import java.io.File;

class CopyFileTask implements Runnable {
    final MergeManager mergeManager;
    private final String sourcePath;
    private final String targetPath;

    CopyFileTask(MergeManager mergeManager, String from, String to) {
        this.mergeManager = mergeManager;
        sourcePath = from;
        targetPath = to;
    }

    public void run(){
        FileUtils.copyFile(new File(sourcePath), new File(targetPath));
        if(mergeManager.pendingTasks > 0)
            mergeManager.pendingTasks--;
    }
}
