/*
 * Finishes opening a downloaded entry. When the fragment still has an activity, it dismisses the
 * loading dialog from openEntry and shows the loading-error toast if the Boolean result is false.
 */
package com.torvibex.app.wawaschool.createspace;

import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class OpenResultCallback implements ResultCallback {
    OpenResultCallback(CreateSpaceListBase listBase)
    {
        owner = listBase;
    }

    @Override
    public void onResult(Object result)
    {
        if(owner.mFragment != null && owner.mFragment.getActivity() != null)
        {
            owner.mFragment.dismissLoadingDialog();
            if(!((Boolean)result).booleanValue())
                ToastUtils.showToastText(CreateSpaceListBase.mContext, CreateSpaceListBase.mContext.getString(R.string.cs_loading_error));
        }
    }

    final CreateSpaceListBase owner;
}
