/*
 * Handles replies to the recommended-course request. A successful reply is cached and passed to
 * WawaTvFragment.loadCourses, and a failure shows the network error toast. In both cases onFinish
 * hides the pull-to-refresh indicator.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.PreferenceUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class RecommendCourseListener extends Listener {
    final WawaTvFragment owner;

    RecommendCourseListener(WawaTvFragment owner) {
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
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        if (owner.getActivity() != null) {
            // Only a reply for page index 0 is saved under recommendCourseList, so the cache holds
            // the latest first page and later pages never overwrite it.
            if (owner.getPageHelper().getFetchingPageIndex() == 0) {
                PreferenceUtils.putString(owner.getActivity(), "recommendCourseList", response);
            }
            owner.loadCourses(response);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This runs after both success and failure, and it touches pullToRefreshView without
        // checking getActivity.
        owner.pullToRefreshView.hideRefresh();
    }
}
