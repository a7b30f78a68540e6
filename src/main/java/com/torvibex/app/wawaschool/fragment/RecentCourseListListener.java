/*
 * Listener for the recent-course list request. After the base DefaultListener has handled the
 * response, the course list from a successful result's model is handed to the fragment's current
 * adapter helper through setData.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.pojo.RecentCourseInfo;
import com.torvibex.app.wawaschool.pojo.RecentCourseListResult;

import java.util.List;

class RecentCourseListListener extends BaseFragment.DefaultListener<RecentCourseListResult> {
    final RecentCourseListFragment fragment;

    RecentCourseListListener(RecentCourseListFragment fragment, BaseFragment baseFragment, Class clazz) {
        super(baseFragment, clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        RecentCourseListResult result = getResult();
        // A null or unsuccessful result leaves the list that is shown untouched.
        if (result != null && result.isSuccess()) {
            RecentCourseListResult.RecentCourseListModel model =
                    result.getModel();
            List<RecentCourseInfo> courses = model.getSpaceDetialList();
            fragment.getCurrAdapterViewHelper().setData(courses);
        }
    }
}
