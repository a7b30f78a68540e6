/*
 * Stand-in for the osastudio base activity (outside code that no registry serves): a FragmentActivity
 * with one modal loading dialog and a process-wide stack of the open activities.
 */
package com.osastudio.apps;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.INSTANCE.push(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        ActivityStack.INSTANCE.remove(this);
        super.onDestroy();
    }

    public ActivityStack getActivityStack() {
        return ActivityStack.INSTANCE;
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setIndeterminate(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
