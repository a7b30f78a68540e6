/*
 * Handles the homework upload request made from SlideActivity. The loading indicator is shown in
 * onPreExecute and hidden in onFinish. On success it shows a toast when the reply is non-null,
 * sets result code 100 and closes the activity. On error it only shows a toast and leaves the
 * activity open.
 */
package com.torvibex.app.wawaschool.slide;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.galtalin.apps.weike.wawaweike.R;

class UploadHomeworkListener extends Listener {
    final SlideActivity activity;

    UploadHomeworkListener(SlideActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleSuccess(String response) {
        if (response != null) {
            LogUtils.log("uploadHomework Success", response);
            activity.showToast(R.string.upload_homework_success);
        }
        // Result 100 and finish happen even for a null reply; only the toast depends on the reply.
        activity.setResult(100);
        activity.finish();
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        LogUtils.log("uploadHomework Success", error.getMessage());
        activity.showToast(R.string.upload_homework_error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }

    @Override
    public void onSuccess(Object response) {
        handleSuccess((String) response);
    }
}
