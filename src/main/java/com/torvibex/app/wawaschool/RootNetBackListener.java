/*
 * Network callback for RootActivity that refreshes the message views on success. Errors and the
 * finish event are ignored.
 */
package com.torvibex.app.wawaschool;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

class RootNetBackListener implements NetBackListener {
    final RootActivity activity;

    RootNetBackListener(RootActivity activity) {
        this.activity = activity;
    }

    public void onError(String msg) {
    }

    public void onFinish() {
    }

    public void onSuccess(Object response) {
        activity.refreshMessageViews();
    }
}
