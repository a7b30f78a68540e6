/*
 * Netroid listener for a RoleAddFragment role-detail request, where both outcomes first dismiss
 * the fragment's loading dialog. A reply is parsed into RoleDetail, stored in fragment.roleDetail
 * and applied through updateRoleInfo, and an error toasts the server's message or a generic
 * network error.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RoleDetail;
import com.galtalin.apps.weike.wawaweike.R;

class RoleDetailListener extends Listener {

    final RoleAddFragment fragment;

    RoleDetailListener(RoleAddFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A parse failure is only printed, so roleDetail keeps its old value and the screen is not
     * refreshed.
     */
    public void handleRoleDetail(String value) {
        fragment.loadingDialog.dismiss();
        String response = value;
        try {
            Log.i("", "Login:onSuccess " + value);
            fragment.roleDetail = JSON.parseObject(response, RoleDetail.class);
            if (fragment.roleDetail != null) {
                fragment.updateRoleInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        fragment.loadingDialog.dismiss();
        String message = error.getMessage();
        // The error message is parsed as a NetErrorResult; if it is not JSON the generic toast
        // shows, and a result without hasError shows nothing.
        try {
            NetErrorResult result = JSON.parseObject(message, NetErrorResult.class);
            if (result != null && result.isHasError()) {
                ToastUtils.showToastText(fragment.getActivity(), result.getErrorMessage());
            }
        } catch (Exception ex) {
            ToastUtils.showShortToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object value) {
        handleRoleDetail((String)value);
    }
}
