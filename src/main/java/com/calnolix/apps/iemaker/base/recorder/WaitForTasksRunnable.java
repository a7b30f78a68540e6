/*
 * Checks whether the owner's background tasks are finished; while pendingTasks is above zero it
 * posts owner.updateTask again after 500 ms, otherwise it ends the session work.
 */
package com.calnolix.apps.iemaker.base.recorder;

/**
 * 执行依次等待任务
 *
 */
class WaitForTasksRunnable implements Runnable {
    final LessonRecorder owner;

    WaitForTasksRunnable(LessonRecorder lr) {
        owner = lr;
    }

    @Override
    public void run() {
        if (owner.pendingTasks > 0) {
            // 继续等待
            owner.handler.postDelayed(owner.updateTask, 500);
        }
        else {
            // 所有任务都已经执行完毕，恢复状态
            owner.paused = true;
            // shutdown lets tasks already submitted finish while accepting no new ones, and the
            // field is cleared.
            owner.executor.shutdown();
            owner.executor = null;
            // The dialog is closed here only when the save task has already set saved; otherwise
            // finishSave closes it, since paused is now set.
            if (owner.saved) {
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }
                if (owner.saveOnStop) {
                    owner.sendDoneMessage();
                }
            }
        }
    }

}
