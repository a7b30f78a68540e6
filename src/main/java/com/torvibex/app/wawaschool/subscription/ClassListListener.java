/*
 * Turns the class-list reply into SubsClass objects for SubsClassListHelper. The ClassList array
 * is taken from the JSON body and handed to the helper with a null first argument, and then the
 * view is redrawn. The refresh indicator is hidden in onFinish after success or error.
 */
package com.torvibex.app.wawaschool.subscription;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.pojo.SubsClass;

import java.util.List;

class ClassListListener extends Listener {
    final SubsClassListHelper helper;
    ClassListListener(SubsClassListHelper helper) {
        this.helper = helper;
    }
    @Override
    public  void onSuccess(Object r) {
        handleClassList((String)r);
    }
    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }
    @Override
    public void onFinish() {
        super.onFinish();
        helper.hideRefresh();
    }

    public void handleClassList(String r) {
        try {
            if (!TextUtils.isEmpty(r)) {
                JSONObject json = JSON.parseObject(r);
                if (json != null) {
                    // A reply without a ClassList array leaves the helper's data and view
                    // untouched.
                    JSONArray datas = json.getJSONArray("ClassList");
                    if (datas != null) {
                        // The array is serialised back to text so fastjson can bind it to a typed
                        // list.
                        List<SubsClass> list = JSON.parseArray(datas.toJSONString(),
                                SubsClass.class);
                        // The data is stored before updateView runs, so the redraw shows the new
                        // list.
                        helper.updatePageAndData(null, list);
                        helper.updateView();
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
