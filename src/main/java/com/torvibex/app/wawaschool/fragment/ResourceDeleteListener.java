/*
 * Completes deletion of one course resource in WawaCourseNewFragment. After the base listener
 * parses the reply, a successful result shows a confirmation toast, removes the stored
 * NewResourceInfo from the adapter data and refreshes the list. A failed result, or a fragment
 * without an activity, changes nothing.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.net.library.DataModelResult;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.galtalin.apps.weike.wawaweike.R;

class ResourceDeleteListener extends BaseFragment.DefaultDataListener<DataModelResult> {
    final WawaCourseNewFragment outerFragment;
    private final NewResourceInfo resourceInfo;

    ResourceDeleteListener(WawaCourseNewFragment outerFragment, BaseFragment fragment, Class<?> clazz,
            NewResourceInfo resourceInfo) {
        super(fragment, clazz);
        this.outerFragment = outerFragment;
        this.resourceInfo = resourceInfo;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        if (outerFragment.getActivity() != null) {
            DataModelResult result = getResult();
            if (result != null && result.isSuccess()) {
                ToastUtils.showShortToastRes(outerFragment.getActivity(), R.string.cs_delete_success);
                // List.remove finds the entry by equals, so the data must still hold this object
                // or an equal one; otherwise the list stays as it is.
                outerFragment.getCurrAdapterViewHelper().getData().remove(resourceInfo);
                outerFragment.getCurrAdapterViewHelper().update();
            }
        }
    }
}
