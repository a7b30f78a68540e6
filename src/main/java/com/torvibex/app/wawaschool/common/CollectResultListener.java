/*
 * Netroid listener for a collect request made through CourseActionHelper: it closes the helper's
 * progress dialog and shows the outcome as a toast. Success shows the collect_success string. On
 * error, the message is parsed as NetErrorResult JSON and its error text is shown, or a
 * network_error toast appears if parsing throws. Both paths do nothing when the helper's context
 * is null.
 */
package com.torvibex.app.wawaschool.common;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.galtalin.apps.weike.wawaweike.R;

class CollectResultListener extends Listener {
    final CourseActionHelper helper;

    CollectResultListener(CourseActionHelper helper) {
        this.helper = helper;
    }

    public void handleResponse(String response) {
        if (helper.context != null) {
            if (helper.progressDialog != null) {
                helper.progressDialog.dismiss();
            }

            ToastUtils.showToastText(helper.context, helper.context.getString(R.string.collect_success));
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        if (helper.context != null) {
            if (helper.progressDialog != null) {
                helper.progressDialog.dismiss();
            }

            String errorString = error.getMessage();
            try {
                NetErrorResult errorResult = JSON.parseObject(errorString,
                        NetErrorResult.class);
                // If parsing yields null, or an object whose hasError is false, no toast is shown.
                if (errorResult != null && errorResult.isHasError()) {
                    ToastUtils.showToastText(helper.context, errorResult.getErrorMessage());
                }
            } catch (Exception ex) {
                ToastUtils.showShortToastText(helper.context,
                        helper.context.getString(R.string.network_error));
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((String) object);
    }
}
