/*
 * Network callbacks for the teacher list request. onFinish hides the pull view's refresh
 * indicator, and an error shows a toast while the fragment is attached. A successful reply goes to
 * showTeachers.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class TeacherListListener extends Listener {
    final InstantCourseFragment fragment;

    TeacherListListener(InstantCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // The base onFinish runs first, then the pull view's refresh indicator is hidden.
        super.onFinish();
        fragment.pullView.hideRefresh();
    }

    @Override
    public void onSuccess(Object response) {
        handleTeacherListResponse((String)response);
    }

    @Override
    public void onError(NetroidError error) {
        if(fragment.getActivity() != null){
            ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }

    public void handleTeacherListResponse(String response) {
        if (fragment.getActivity() != null) {
            int pageIndex = fragment.getPageHelper().getFetchingPageIndex();
            // Only the first page, index 0, is saved under "myTeacherList", so fetching later
            // pages never overwrites that copy.
            if (pageIndex == 0) {
                PreferenceUtils.putString(fragment.getActivity(), "myTeacherList", response);
            }
            fragment.showTeachers(response);
        }
    }
}
