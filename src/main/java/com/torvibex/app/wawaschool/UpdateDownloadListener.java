/*
 * Reflects update-download progress on UpdateDialogActivity. OnDownloadStart sets downloading,
 * shows the progress layout and disables the OK button with the cancel-style background.
 * OnDownloadUpdate writes the progress to the bar and the text. OnDownloadEnd resets all of that,
 * and when result equals 1 it tries to install the file and closes the activity with RESULT_OK.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.galtalin.apps.weike.wawaweike.R;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class UpdateDownloadListener implements UmengDownloadListener {
    final UpdateDialogActivity activity;

    UpdateDownloadListener(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnDownloadEnd(int result, String file) {
        // The UI is reset for every result, so on any other result the OK button is usable again
        // and the dialog stays open.
        activity.downloading = false;
        activity.progressLayout.setVisibility(View.GONE);
        activity.okButton.setEnabled(true);

        activity.okButton.setBackgroundResource(R.drawable.update_button_ok_bg_selector);
        if (result == 1) {
            if (!TextUtils.isEmpty(file)) {
                File updateFile = new File(file);
                // Install starts only when the path is non-empty and the file exists and is
                // readable. Otherwise RESULT_OK is still set and the activity still finishes.
                if (updateFile.exists() && updateFile.canRead()) {
                    UmengUpdateAgent.startInstall(activity, updateFile);
                }
            }
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void OnDownloadStart() {
        activity.downloading = true;
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.okButton.setEnabled(false);
        activity.okButton.setBackgroundResource(R.drawable.update_button_cancel_bg_selector);
    }

    @Override
    public void OnDownloadUpdate(int progress) {
        activity.progressBar.setProgress(progress);
        // The progress value is shown as is with a percent sign; for example, 42 becomes "42%".
        activity.progressText.setText(progress + "%");
    }

}
