/*
 * Handles one page of the list fragment's course response. It first closes the loading dialog and
 * both refresh indicators. It then records the total and the page count and appends the parsed
 * courses to the fragment's courseList, each given a xueduan name from titleMap, before refreshing
 * the adapter. The error path closes the same dialog and indicators and shows a network-error
 * toast.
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

class ListRequestListener extends Listener {
    final WawatvListFragment fragment;

    /**
     * The page size is used only to work out the page count. It must be positive whenever the
     * total exceeds it, since it is then used as a divisor.
     */
    private final int pageSize;

    ListRequestListener(WawatvListFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    public void parseCourseList(String response) {
        if (fragment.getActivity() == null) {
            return;
        }
        // The dialog and both indicators are closed before parsing, so they end even when the
        // response is null, malformed or carries a non-zero code.
        fragment.dismissLoadingDialog();
        fragment.refreshView.onFooterRefreshComplete();
        fragment.refreshView.onHeaderRefreshComplete();
        // 解析数据
        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject != null) {
                    int code = jsonObject.optInt("code");
                    if (code == 0) {
                        // 获取总的数量
                        fragment.totalCount = jsonObject.optInt("total");
                        // The page count is the total divided by the page size, rounded up: a
                        // total of 45 with a page size of 20 gives 2, plus 1 for the remainder of
                        // 5, so 3 pages. When the total fits in one page, pageCount keeps its
                        // earlier value.
                        if (fragment.totalCount > 0 && fragment.totalCount > pageSize) {
                            fragment.pageCount = fragment.totalCount / pageSize;
                            if (fragment.totalCount % pageSize != 0) {
                                fragment.pageCount += 1;
                            }
                        }
                        JSONArray array = jsonObject
                                .optJSONArray("data");
                        // Courses are appended rather than replacing the list, so each page adds
                        // to what earlier pages loaded. The list is emptied by the clear-button
                        // listener.
                        if (array != null) {
                            List<CourseInfo> tempList = JSON.parseArray(array.toString(),
                                    CourseInfo.class);
                            // 添加到列表
                            if (tempList != null && tempList.size() > 0) {
                                for (CourseInfo courseInfo : tempList) {
                                    // A name is set only when xueduan is positive and present in
                                    // titleMap. Any other course keeps the name fastjson gave it,
                                    // and a null entry is still added.
                                    if (courseInfo != null && fragment.titleMap != null && courseInfo.getXueduan() > 0 && fragment.titleMap.containsKey(courseInfo.getXueduan())) {
                                        courseInfo.setXueduanName(fragment.titleMap.get(courseInfo.getXueduan()));
                                    }
                                    fragment.courseList.add(courseInfo);
                                }

                            }
                            // The adapter is updated whenever a data array is present, even an
                            // empty one. With no data array it is left alone.
                            fragment.adapter.setCourses(fragment.courseList);
                            fragment.adapter.notifyDataSetChanged();
                        }

                    } else {
                        // 暂无数据
                    }
                }
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged, because the dialog and indicators were already closed
            // above.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object response) {
        parseCourseList((String) response);
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.getActivity() != null) {
            // These closes repeat those at the start of the parse path, which does not run when
            // the request fails.
            fragment.refreshView.onFooterRefreshComplete();
            fragment.refreshView.onHeaderRefreshComplete();
            fragment.dismissLoadingDialog();
            ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
