/*
 * Applies the server's reply to a follow or unfollow request from SubscriptionSchoolInfoFragment.
 * If the reply's ErrorMessage field is empty or the literal text "null", the fragment switches to
 * the attention state fixed at construction. The fragment's loading dialog is closed in onFinish,
 * whatever the outcome.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;

class AttentionListener extends Listener {
    final SubscriptionSchoolInfoFragment fragment;
    /**
     * The requested state, passed unchanged to changeAttentionState once the reply reports no
     * error.
     */
    private final boolean attention;
    AttentionListener(SubscriptionSchoolInfoFragment fragment, boolean attention) {
        this.fragment = fragment;
        this.attention = attention;
    }
    @Override
    public void onSuccess(Object r) {
        handleAttentionResult((String)r);
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
        String result = error.getMessage();
        try {
            NetErrorResult errorResult = JSON.parseObject(result, NetErrorResult.class);
        }
        catch (Exception e) {

        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.dismissLoadingDialog();
    }

    public void handleAttentionResult(String r) {
        try {
            if (!TextUtils.isEmpty(r)) {
                JSONObject json = JSON.parseObject(r);
                if (json != null) {
                    String result = (String)json.get("ErrorMessage");
                    // An absent field and the string "null" both count as success; any other
                    // message leaves the state as it was.
                    if (TextUtils.isEmpty(result) || "null".equals(result)) {
                        fragment.changeAttentionState(attention);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
