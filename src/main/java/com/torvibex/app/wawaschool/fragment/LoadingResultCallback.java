package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class LoadingResultCallback implements ResultCallback {
    final WawaCourseNewFragment outerFragment;

    LoadingResultCallback(WawaCourseNewFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onResult(Object result) {
        // The loading dialog closes first, whatever the result.
        outerFragment.dismissLoadingDialog();
        // The result must be a non-null Boolean. False shows the loading error toast while the fragment is attached.
        boolean success = (Boolean) result;
        if (!success && outerFragment.isAdded()) {
            ToastUtils.showToastText(outerFragment.getActivity(),
                    outerFragment.getString(R.string.cs_loading_error));
        }
    }
}
