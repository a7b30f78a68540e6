/*
 * Netroid listener for pages of public courses. A successful JSON response updates the fragment's
 * course count and page total, then appends the parsed courses to its list before refreshing the
 * adapter. Success and error both end the header and footer refresh states first, and both are
 * ignored when the fragment has no activity. Errors show a network error toast.
 */
package com.torvibex.app.wawaschool.course.fragment;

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

class PublicCourseResponseListener extends Listener {
    final PublicCourseListFragment fragment;
    private final int pageSize;

    PublicCourseResponseListener(PublicCourseListFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    public void handleResponse(String response) {
        if (this.fragment.getActivity() != null) {
            this.fragment.refreshView.onFooterRefreshComplete();
            this.fragment.refreshView.onHeaderRefreshComplete();
            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A missing code parses as 0 through optInt, so it is treated as success.
                    if (jsonObj != null && jsonObj.optInt("code") == 0) {
                        this.fragment.courseCount = jsonObj.optInt("total");
                        // Pages are rounded up: 101 courses with pageSize 10 give 10 full pages
                        // plus 1 for the remaining course, making 11. A count at or below pageSize
                        // leaves totalPages as it was.
                        if (this.fragment.courseCount > 0 && this.fragment.courseCount > this.pageSize) {
                            this.fragment.totalPages = this.fragment.courseCount / this.pageSize;
                            if (this.fragment.courseCount % this.pageSize != 0) {
                                PublicCourseListFragment publicCourseListFragment = this.fragment;
                                publicCourseListFragment.totalPages++;
                            }
                        }
                        JSONArray dataObj = jsonObj.optJSONArray("data");
                        if (dataObj != null) {
                            List<CourseInfo> courses = JSON.parseArray(dataObj.toString(), CourseInfo.class);
                            if (courses != null && courses.size() > 0) {
                                // Courses are appended to courseList, so repeated responses build
                                // one growing list.
                                this.fragment.courseList.addAll(courses);
                            }
                            // The adapter is refreshed even when the data array is empty, but not
                            // when the data key is missing.
                            this.fragment.adapter.setData(this.fragment.courseList);
                            this.fragment.adapter.notifyDataSetChanged();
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
            this.fragment.refreshView.onFooterRefreshComplete();
            this.fragment.refreshView.onHeaderRefreshComplete();
            ToastUtils.showToastText(this.fragment.getActivity(), this.fragment.getString(R.string.network_error));
        }
    }

    public void onSuccess(Object o) {
        handleResponse((String) o);
    }
}
