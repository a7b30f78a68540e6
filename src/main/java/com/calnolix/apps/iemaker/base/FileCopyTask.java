/*
 * Runnable that copies one file and, when copyFile returns a non-negative result, points the
 * page's name at the copy. Each run lowers the editor's pendingTaskCount by one, never below zero,
 * whether or not the copy worked.
 */
package com.calnolix.apps.iemaker.base;

import java.io.File;

class FileCopyTask implements Runnable {
    final CourseEditor editor;

    FileCopyTask(CourseEditor editor, String srcPath, String dstPath, PageInfo page) {
        this.editor = editor;
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.page = page;
    }

    @Override
    public void run() {
        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath);
        if (BaseUtils.copyFile(srcFile, dstFile) >= 0) {
            page.name = dstFile.getPath();
        }
        if (editor.pendingTaskCount > 0) {
            editor.pendingTaskCount--;
        }
    }

    private final String srcPath;
    private final String dstPath;
    private final PageInfo page;
}
