/*
 * Completion callback for a course load: when the result arrives it closes the fragment's loading
 * dialog, and shows an error toast if the Boolean result is false.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;

class CourseLoadCallback implements ResultCallback {

    final RecentCourseAdapterHelper adapter;

    CourseLoadCallback(RecentCourseAdapterHelper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object object) {
        // A fragment with no activity is detached, so the callback returns without touching the
        // dialog or the UI.
        if (adapter.fragment.getActivity() == null) {
            return;
        }
        adapter.fragment.dismissLoadingDialog();
        boolean result = (Boolean) object;
        if (!result) {
            ToastUtils.showToastText(adapter.fragment.getActivity(), "加载出错");
        }
    }
}
