/*
 * Reacts to the update check result. Only status 0 starts UpdateDialogActivity for a result with
 * request code 100, passing the UpdateResponse under its simple class name; any other status is
 * ignored.
 */
package com.torvibex.app.wawaschool;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class RootUpdateListener implements UmengUpdateListener {
    final RootActivity activity;

    RootUpdateListener(RootActivity activity) {
        this.activity = activity;
    }

    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                Intent updateIntent = new Intent();
                updateIntent.setClass(activity, UpdateDialogActivity.class);
                // The extra key is the class's simple name, so the dialog activity must read it
                // with the same key.
                updateIntent.putExtra(UpdateResponse.class.getSimpleName(), updateInfo);
                // The version is lowercased before the suffix check. For example, "2.1.0F" becomes
                // "2.1.0f", which ends with "f" and marks a forced update; "2.1.0" does not.
                if (!TextUtils.isEmpty(updateInfo.version) && updateInfo.version.toLowerCase().endsWith("f")) {
                    updateIntent.putExtra("isForceUpdate", true);
                }
                activity.startActivityForResult(updateIntent, 100);
                break;
            default:
            	break;
        }
    }
}
