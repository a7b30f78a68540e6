/*
 * Reacts to the end of an assignment load for an AssignmentMoreFragment: while the fragment is
 * still attached, it closes the loading dialog and shows an error toast when the result is false.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class AssignmentLoadCallback implements ResultCallback {
    final AssignmentMoreFragment fragment;

    AssignmentLoadCallback(AssignmentMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        if (fragment.getActivity() != null) {
            fragment.dismissLoadingDialog();
            // The result must be a non-null Boolean, since a null fails on unboxing.
            boolean success = (Boolean) result;
            if (!success) {
                ToastUtils.showToastText(fragment.getActivity(), fragment.getActivity().getString(R.string.cs_loading_error));
            }
        }
    }
}
