/*
 * Netroid listener for one page of a user's course list. On success it parses the JSON string,
 * updates the fragment's total and page count, appends the returned courses to the fragment's list
 * and toggles the empty view. On error it shows a network error toast. Both paths first end the
 * header and footer refresh states, and both do nothing once the fragment has no activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.CourseInfo;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyCourseListResponseListener extends Listener {
    final MyCourseListFragment fragment;
    private final int pageSize;

    MyCourseListResponseListener(MyCourseListFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    public void handleResponse(String response) {
        // A detached fragment has no activity, so the response is dropped entirely.
        if (this.fragment.getActivity() != null) {
            this.fragment.refreshLayout.onFooterRefreshComplete();
            this.fragment.refreshLayout.onHeaderRefreshComplete();
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // Only a code of 0 counts as success; optInt also yields 0 when the code key
                    // is absent.
                    if (jsonObj != null && jsonObj.optInt("code") == 0) {
                        this.fragment.totalCount = jsonObj.optInt("total");
                        // Ceiling division: a total of 45 with pageSize 20 gives 45 / 20 = 2, and
                        // the remainder 5 adds one page, making 3. When the total does not exceed
                        // pageSize, pageCount keeps its previous value.
                        if (this.fragment.totalCount > 0 && this.fragment.totalCount > this.pageSize) {
                            this.fragment.pageCount = this.fragment.totalCount / this.pageSize;
                            if (this.fragment.totalCount % this.pageSize != 0) {
                                MyCourseListFragment myCourseListFragment = this.fragment;
                                myCourseListFragment.pageCount++;
                            }
                        }
                        JSONArray dataObj = jsonObj.optJSONArray("data");
                        if (dataObj != null) {
                            List<CourseInfo> courseList = JSON.parseArray(dataObj.toString(), CourseInfo.class);
                            if (courseList != null && courseList.size() > 0) {
                                // New courses are appended, so each page builds on the earlier
                                // ones rather than replacing them.
                                this.fragment.courses.addAll(courseList);
                            }
                            this.fragment.adapter.setData(this.fragment.courses);
                            this.fragment.adapter.notifyDataSetChanged();
                            if (this.fragment.courses == null || this.fragment.courses.size() == 0) {
                                this.fragment.emptyView.setVisibility(View.VISIBLE);
                            } else {
                                this.fragment.emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onError(NetroidError netroidError) {
        if (this.fragment.getActivity() != null) {
            this.fragment.refreshLayout.onFooterRefreshComplete();
            this.fragment.refreshLayout.onHeaderRefreshComplete();
            ToastUtils.showToastText(this.fragment.getActivity(), this.fragment.getString(R.string.network_error));
        }
    }

    public void onSuccess(Object o) {
        // The response must be a String, or this cast throws.
        handleResponse((String) o);
    }
}
