/*
 * Loads the school list for SubscriptionSchoolListFragment. The SchoolList array of a JSON reply
 * is parsed into SubscriptionSchool objects, stored in the fragment's mDatas and shown with
 * updateViews. The refresh indicator is hidden in onFinish after success or error.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.net.NetErrorResult;
import com.torvibex.app.wawaschool.pojo.SubscriptionSchool;

class SchoolListListener extends Listener {
    final SubscriptionSchoolListFragment fragment;
    SchoolListListener(SubscriptionSchoolListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(Object r) {
        handleSchoolList((String)r);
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
        // Runs whether the request succeeded or failed, so the pull-to-refresh state always ends.
        fragment.hideRefresh();
    }

    public void handleSchoolList(String r) {
        try {
            if (!TextUtils.isEmpty(r)) {
                JSONObject json = JSON.parseObject(r);
                if (json != null) {
                    // Without a SchoolList array, mDatas and the views keep their previous
                    // contents.
                    JSONArray datas = json.getJSONArray("SchoolList");
                    if (datas != null) {
                        // The parsed list replaces mDatas outright, so each reply shows only its
                        // own schools.
                        fragment.mDatas = JSON.parseArray(datas.toJSONString(), SubscriptionSchool.class);
                        fragment.updateViews(fragment.mDatas);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
