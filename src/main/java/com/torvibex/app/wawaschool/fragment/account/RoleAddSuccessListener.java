/*
 * Handles the reply to adding a role from RoleAddFragment. It closes the loading dialog and, when
 * the body parses as a RoleDetail, pops the fragment back stack to leave the add screen. Errors
 * become toasts.
 */
package com.torvibex.app.wawaschool.fragment.account;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.RoleDetail;
import com.galtalin.apps.weike.wawaweike.R;

class RoleAddSuccessListener extends Listener {
    final RoleAddFragment fragment;

    RoleAddSuccessListener(RoleAddFragment fragment) {
        this.fragment = fragment;
    }

    public void handleAddResult(String result) {
        fragment.loadingDialog.dismiss();
        try {
            // Any body that parses to a non-null RoleDetail counts as success; none of its fields
            // are checked.
            RoleDetail roleInfo = JSON.parseObject(result, RoleDetail.class);
            if (roleInfo != null) {
                // getFragmentManager returns null once the fragment is detached, and then nothing
                // is popped.
                if (fragment.getFragmentManager() != null)
                    fragment.getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On error the add screen stays in place; at most a toast appears, depending on whether the
     * message parses as a NetErrorResult with hasError set.
     */
    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        fragment.loadingDialog.dismiss();
        String errString = error.getMessage();
        try {
            NetErrorResult errResult = JSON.parseObject(errString, NetErrorResult.class);
            if (errResult != null && errResult.isHasError())
                ToastUtils.showToastText(fragment.getActivity(), errResult.getErrorMessage());
        } catch (Exception e) {
            ToastUtils.showShortToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object response) {
        handleAddResult((String) response);
    }
}
