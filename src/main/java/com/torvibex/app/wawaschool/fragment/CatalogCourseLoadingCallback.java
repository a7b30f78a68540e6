/*
 * Receives the Boolean outcome of a course loading step started from the catalog course adapter
 * helper. It closes the catalog fragment's loading dialog and shows a loading-error toast when the
 * outcome is false.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class CatalogCourseLoadingCallback implements ResultCallback {
    final CatalogCourseAdapterHelper adapterHelper;

    CatalogCourseLoadingCallback(CatalogCourseAdapterHelper catalogCourseAdapterHelper) {
        this.adapterHelper = catalogCourseAdapterHelper;
    }

    @Override
    public void onResult(Object result) {
        // A null activity means the fragment is detached, so neither the dialog nor a toast is
        // touched.
        if (this.adapterHelper.catalogFragment.getActivity() != null) {
            this.adapterHelper.catalogFragment.dismissLoadingDialog();
            if (!((Boolean) result).booleanValue()) {
                ToastUtils.showToastText(this.adapterHelper.catalogFragment.getActivity(), this.adapterHelper.catalogFragment.getActivity().getString(R.string.cs_loading_error));
            }
        }
    }
}
