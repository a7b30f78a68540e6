/*
 * Polls on the manager's handler every 500 ms until no copy tasks are pending. It then marks the
 * merge finished and shuts down and clears the executor. If exit was requested and a progress
 * dialog exists, it also dismisses the dialog and sends back-press to the context, which must be a
 * MergeActivity.
 */
package com.torvibex.app.wawaschool.course.save;

import com.torvibex.app.wawaschool.course.MergeActivity;

class MergeFinishTask implements Runnable {
    final MergeManager mergeManager;

    MergeFinishTask(MergeManager mergeManager) {
        this.mergeManager = mergeManager;
    }

    public void run() {
        if(mergeManager.pendingTasks > 0) {
            mergeManager.handler.postDelayed(mergeManager.finishTask, 500L);
        } else{
            mergeManager.finished = true;
            mergeManager.executor.shutdown();
            mergeManager.executor = null;
            if(mergeManager.exitRequested && mergeManager.progressDialog != null)
            {
                mergeManager.progressDialog.dismiss();
                mergeManager.progressDialog = null;
                ((MergeActivity)mergeManager.context).onBackPressed();
            }
        }
    }
}
