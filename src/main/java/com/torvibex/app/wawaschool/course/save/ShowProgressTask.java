/*
 * Shows the merging progress dialog on the manager's context and stores it in the manager, unless
 * one is already set; MergeFinishTask may later dismiss it.
 */
package com.torvibex.app.wawaschool.course.save;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.galtalin.apps.weike.wawaweike.R;

class ShowProgressTask implements Runnable {
    final MergeManager mergeManager;

    ShowProgressTask(MergeManager mergeManager){
        this.mergeManager = mergeManager;
    }

    public void run(){
        if(mergeManager.progressDialog == null){
            mergeManager.progressDialog = FileUtils.showProgressDialog(mergeManager.context, mergeManager.context.getResources().getString(R.string.tip_merging));
        }
    }
}
