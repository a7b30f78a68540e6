/*
 * Passes the consultation-list reply to SubscConsultationListHelper.parseResult and hides the
 * helper's refresh indicator when the request ends. Empty replies are skipped, and exceptions
 * thrown while parsing are caught here.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class ConsultationListListener extends Listener {
    final SubscConsultationListHelper helper;
    ConsultationListListener(SubscConsultationListHelper helper) {
        this.helper = helper;
    }
    @Override
    public  void onSuccess(Object r) {
        handleResult((String)r);
    }
    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }
    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and after error alike, so the indicator never stays visible.
        helper.hideRefresh();
    }

    public void handleResult(String r) {
        try {
            if (!TextUtils.isEmpty(r)) {
                helper.parseResult(r);
            }
        } catch (Exception e) {

        }
    }
}
