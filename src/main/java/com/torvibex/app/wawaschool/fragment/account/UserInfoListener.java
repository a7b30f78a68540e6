/*
 * Handles the user-info reply for RoleBindFragment. The body becomes the fragment's userInfo,
 * stamped with the requesting memberId. Its state is then copied onto the app-wide UserInfo held
 * by fragment.myApp. Errors are shown as toasts, and no loading dialog is involved.
 */
package com.torvibex.app.wawaschool.fragment.account;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.apps.weike.wawaweike.R;

class UserInfoListener extends Listener {
    private final String memberId;
    final RoleBindFragment fragment;

    UserInfoListener(RoleBindFragment fragment, String memberId) {
        this.fragment = fragment;
        this.memberId = memberId;
    }

    public void handleUserInfo(String resp) {
        try {
            // If parseObject throws, the assignment never happens and fragment.userInfo keeps its
            // previous value.
            fragment.userInfo = JSON.parseObject(resp, UserInfo.class);
            if (fragment.userInfo != null) {
                // The memberId comes from the request this listener was built for, not from the
                // parsed body.
                fragment.userInfo.setMemberId(memberId);

                UserInfo userInfo = fragment.myApp.getUserInfo();
                if (userInfo != null) {
                    userInfo.setState(fragment.userInfo.getState());
                }
                // Called even when myApp held no UserInfo, which stores that null back. Only the
                // state is copied across; the app's copy keeps its other fields.
                fragment.myApp.setUserInfo(userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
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
        handleUserInfo((String) response);
    }
}
