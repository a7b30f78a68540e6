/*
 * Receives the network reply for the course config list, parses its data array into
 * CourseConfigInfo objects with fastjson and hands them to
 * UploadCourseFragment.onConfigListLoaded. A failed request shows the network error toast instead.
 * Both paths first check that the fragment still has an activity, so a reply that arrives after
 * the fragment detaches is dropped.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.weike.CourseConfigInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CourseConfigListener extends Listener {
    final UploadCourseFragment owner;

    CourseConfigListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(NetroidError error) {
        if (owner.getActivity() != null) {
            ToastUtils.showToastText(owner.getActivity(), owner.getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so the request must deliver its body as text.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (owner.getActivity() != null && response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject != null) {
                    // A reply with no data field, or one whose data is not an array, loads
                    // nothing. A body that is not valid JSON is only logged.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        List<CourseConfigInfo> data = JSON.parseArray(jsonArray.toString(), CourseConfigInfo.class);
                        UploadCourseFragment.onConfigListLoaded(owner, data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
