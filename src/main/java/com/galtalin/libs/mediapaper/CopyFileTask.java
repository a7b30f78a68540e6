/*
 * Runnable that copies one media file to a target path. After a successful copy it repoints the
 * matching item in the owner's item list to the copy and, if asked, deletes the source. It
 * decrements the owner's pendingTasks counter whether or not the copy worked, so the count of
 * outstanding copies falls even on failure.
 */
package com.galtalin.libs.mediapaper;

import java.io.File;

class CopyFileTask implements Runnable {

    final PaperLayoutManager owner;
    private final String sourcePath;
    private final String targetPath;
    private final int itemId;
    private final boolean deleteSource;

    CopyFileTask(PaperLayoutManager you, String src, String target, int id, boolean del) {
        owner = you;
        sourcePath = src;
        targetPath = target;
        itemId = id;
        deleteSource = del;
    }

    @Override
    public void run() {
        File srcFile = new File(sourcePath);
        File tgtFile = new File(targetPath);
        int result = ImageUtils.copyFile(srcFile, tgtFile);
        // A negative result from copyFile counts as failure: the item keeps its old path and the
        // source file is kept.
        if (result >= 0) {
            for (PaperLayoutManager.lastIndex = 0; PaperLayoutManager.lastIndex < owner.items.size(); PaperLayoutManager.lastIndex++) {
                if (itemId == owner.items.get(PaperLayoutManager.lastIndex).id) {
                    owner.items.get(PaperLayoutManager.lastIndex).path = targetPath;
                    break;
                }
            }
            if (deleteSource) {
                srcFile.delete();
            }
        }
        // The guard keeps the counter from going below zero.
        if (owner.pendingTasks > 0) {
            owner.pendingTasks--;
        }
    }

}
