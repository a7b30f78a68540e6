/*
 * Handles the reply to the course category request. A successful reply is parsed as JSON, and its
 * "data" array is mapped to CourseConfig objects with fastjson. The result rebuilds the categories
 * of the held WawatvListFragment, and its fields are read and written directly. When the fragment
 * already has items, its course list is reset and loaded again from the first page.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseConfig;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CourseListResponseListener extends Listener {
    final WawatvListFragment fragment;

    CourseListResponseListener(WawatvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // Casts the reply to String, so any other reply type throws ClassCastException here.
        handleCourseListResponse((String)response);
    }

    @Override
    public void onError(NetroidError error) {
        // getActivity() is null once the fragment is detached, so the toast is skipped then.
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    public void handleCourseListResponse(String response) {
        if (fragment.getActivity() != null && response != null) {
            List<CourseConfig> configs = null;
            try {
                JSONObject object = new JSONObject(response);
                // Only code 0 goes on. optInt returns 0 for a missing "code", so a reply without
                // that key is treated as success too.
                if (object != null && object.optInt("code") == 0) {
                    JSONArray array = object.optJSONArray("data");
                    // A missing or empty array leaves configs null, and buildCategories is still
                    // called with that null.
                    if (array != null && array.length() > 0) {
                        configs = JSON.parseArray(array.toString(), CourseConfig.class);
                    }
                    fragment.categories = fragment.buildCategories(configs);
                    if (fragment.categoryFilterLayout.isSelected()) {
                        fragment.categorySelectorView.setAllCategories(fragment.categories);
                        fragment.categorySelectorView.setVisibility(View.VISIBLE);
                    }
                    // The list is cleared and paging goes back to page 0 with no keyword before
                    // the reload, so the new results do not append to the old ones.
                    if (fragment.hasItem) {
                        fragment.courseList.clear();
                        fragment.pageIndex = 0;
                        fragment.keyword = null;
                        fragment.loadCourseList(fragment.isHelp, fragment.buildRequestParams(), fragment.pageSize);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the fragment's state stays as it was.
                e.printStackTrace();
            }
        }
    }
}
