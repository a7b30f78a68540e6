/*
 * Loads a school's details for SubscriptionSchoolInfoFragment. A non-empty reply that parses as a
 * JSON object is bound to SchoolInfoPojo and passed to the fragment's updateView. Unlike the list
 * listeners, onFinish does no extra UI work.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.SchoolInfoPojo;

class SchoolInfoListener extends Listener {
    final SubscriptionSchoolInfoFragment fragment;
    SchoolInfoListener(SubscriptionSchoolInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(Object r) {
        handleSchoolInfo((String)r);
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
    }

    public void handleSchoolInfo(String r) {
        // Any exception while parsing or updating is caught, leaving the fragment's view as it
        // was.
        try {
            if (!TextUtils.isEmpty(r)) {
                // This first parse only checks that the body is a JSON object; the full body is
                // then bound again into SchoolInfoPojo.
                JSONObject json = JSON.parseObject(r);
                if (json != null) {
                    SchoolInfoPojo entity = JSON.parseObject(r, SchoolInfoPojo.class);
                    fragment.updateView(entity);
                }
            }
        } catch (Exception e) {

        }
    }
}
