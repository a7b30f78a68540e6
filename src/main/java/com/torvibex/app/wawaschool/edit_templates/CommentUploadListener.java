/*
 * Netroid callback for the comment upload. It shows the activity's loading dialog when the request
 * starts, dismisses it in onFinish, toasts success or failure, and on success reports the finished
 * commit to the helper.
 */
package com.torvibex.app.wawaschool.edit_templates;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.galtalin.apps.weike.wawaweike.R;

class CommentUploadListener extends Listener {

    final CommentTemplatesHelper helper;

    CommentUploadListener(CommentTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        helper.mActivity.showLoadingDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        helper.mActivity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object response) {
        handleUploadResult((String) response);
    }

    /**
     * commitSuccessed runs even when the response is null; only the log line and the success toast
     * need a non-null body.
     */
    public void handleUploadResult(String response) {
        if (response != null) {
            LogUtils.print("uploadHomework Success", response);
            helper.showToast(R.string.upload_comment_success);
        }
        helper.commitSuccessed();
    }

    /**
     * A failed upload only shows the error toast; commitSuccessed is not called.
     */
    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        LogUtils.print("uploadHomework Success", error.getMessage());
        helper.showToast(R.string.upload_comment_error);
    }

}
