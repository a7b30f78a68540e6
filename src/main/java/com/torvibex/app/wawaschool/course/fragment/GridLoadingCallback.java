/*
 * Finishes a loading step of the grid fragment by dismissing its loading dialog. If the result is
 * false, it also shows a loading-error toast.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class GridLoadingCallback implements ResultCallback {
    final WawatvGridFragment fragment;

    GridLoadingCallback(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        if (fragment.getActivity() == null) {
            return;
        }

        fragment.dismissLoadingDialog();

        // The result is read as a Boolean, and only false adds the error toast. Nothing runs at
        // all once the fragment has no activity.
        if (!(Boolean) result) {
            ToastUtils.showToastText(fragment.getActivity(), fragment.getActivity().getString(
                    R.string.cs_loading_error));
        }
    }
}
