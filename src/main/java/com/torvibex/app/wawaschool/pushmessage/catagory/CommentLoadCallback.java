/*
 * Closes the loading dialog opened by CommentListHelper.openItem when a download reports back, and
 * shows a loading-error toast when the result is false; it does nothing while the helper has no
 * fragment.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class CommentLoadCallback implements ResultCallback {
    final CommentListHelper listHelper;

    CommentLoadCallback(CommentListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onResult(Object result) {
        if (listHelper.fragment != null) {
            listHelper.fragment.dismissLoadingDialog();
            // The result must be a non-null Boolean; the toast uses the helper's activity.
            boolean success = (Boolean) result;
            if (!success) {
                ToastUtils.showToastText(listHelper.activity, listHelper.activity.getString(R.string.cs_loading_error));
            }
        }
    }
}
