/*
 * Handles the grid fragment's course-list response by passing the raw text to loadCourseResponse.
 * On failure it shows a network-error toast.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class GridListRequestListener extends Listener {
    final WawatvGridFragment fragment;

    GridListRequestListener(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String response) {
        // A fragment with no activity is detached, so the response is dropped.
        if (fragment.getActivity() == null) {
            return;
        }

        fragment.loadCourseResponse(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The refresh indicator is hidden here without checking for an activity, unlike the
        // success and error callbacks.
        fragment.pullToRefreshView.hideRefresh();
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.getActivity() != null) {
            ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.network_error));
        }
    }
}
