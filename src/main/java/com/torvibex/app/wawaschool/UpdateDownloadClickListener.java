/*
 * Starts downloading the update held by UpdateDialogActivity when its button is clicked.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class UpdateDownloadClickListener implements View.OnClickListener {

    final UpdateDialogActivity activity;

    UpdateDownloadClickListener(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A forced update first sets the activity's download listener and keeps the dialog open,
        // so progress can be shown. A normal update starts the download and closes the dialog
        // right away, without setting a listener here.
        if (activity.isForceUpdate) {
            UmengUpdateAgent.setDownloadListener(activity.umengDownloadListener);
            UmengUpdateAgent.startDownload(activity, activity.updateResponse);
        } else {
            UmengUpdateAgent.startDownload(activity, activity.updateResponse);
            activity.finish();
        }
    }
}
