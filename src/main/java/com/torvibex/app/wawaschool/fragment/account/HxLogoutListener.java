package com.torvibex.app.wawaschool.fragment.account;

import com.easemob.EMCallBack;
import com.torvibex.app.wawaschool.common.LogUtils;

/** Reports the end of the chat logout that UserInfoFragment starts when the user logs out. */
class HxLogoutListener implements EMCallBack {
    final UserInfoFragment fragment;

    HxLogoutListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        LogUtils.logDebug(UserInfoFragment.TAG, "chat logout done");
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.logDebug(UserInfoFragment.TAG, "chat logout failed: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
