/*
 * Handles the network request that fetches classes. A loading dialog shows while the request runs.
 * On success the JSON reply is parsed into the helper's school list model, and if the reply holds
 * at least one class, the helper's class list is filled and the class choice dialog opens. On
 * error, the message from the failure is shown as a toast, or a generic network error text is used
 * when that message cannot be parsed.
 */
package com.torvibex.app.wawaschool.edit_templates;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

class ClassListListener extends Listener {
    final EditTemplatesHelper helper;

    ClassListListener(EditTemplatesHelper editTemplatesHelper) {
        this.helper = editTemplatesHelper;
    }

    public void handleClassList(String content) {
        // If the reply parses to null, lacks ClassList or has an empty one, nothing is set up and
        // no dialog opens.
        EditTemplatesHelper.SchoolListModel schoolListModel = JSON.parseObject(content,
                EditTemplatesHelper.SchoolListModel.class);
        if (!(schoolListModel == null || schoolListModel.ClassList == null
                || schoolListModel.ClassList.size() <= 0)) {
            this.helper.setupClassList(schoolListModel.ClassList);
            this.helper.showClassesChoice();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        // The error message is parsed as a JSON error body. If it parses but does not report an
        // error, no toast is shown.
        String errorResult = error.getMessage();
        try {
            NetErrorResult netErrorResult = JSON.parseObject(errorResult,
                    NetErrorResult.class);
            if (netErrorResult != null && netErrorResult.isHasError()) {
                this.helper.showAlartToast(netErrorResult.getErrorMessage());
            }
        } catch (Exception e) {
            // Any exception while parsing falls back to the generic network error string.
            this.helper.showAlartToast(this.helper.mActivity.getString(R.string.network_error));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Paired with onPreExecute, so the loading dialog shown there is dismissed when the
        // request ends.
        this.helper.mActivity.dismissLoadingDialog();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.helper.mActivity.showLoadingDialog();
    }

    @Override
    public void onSuccess(Object content) {
        // The cast assumes the request delivers the reply body as a String.
        handleClassList((String) content);
    }
}
