/*
 * Receives the delete response for one item. A non-empty body counts as success: it shows a toast,
 * removes the item from the owner's list and refreshes the adapter. onFinish dismisses the loading
 * dialog that delete() opened.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class DeleteListener extends Listener {
    DeleteListener(CreateSpaceListBase listBase, Object deleteItem)
    {
        super();
        owner = listBase;
        item = deleteItem;
    }

    public void onDeleteResult(String result)
    {
        try
        {
            // Does nothing when the fragment no longer has an activity, such as when the user left
            // before the response arrived.
            if(!TextUtils.isEmpty(result) && owner.mFragment.getActivity() != null)
            {
                ToastUtils.showShortToastText(CreateSpaceListBase.mContext, CreateSpaceListBase.mContext.getString(R.string.cs_delete_success));
                if(owner.mDatas != null)
                {
                    // Removal matches the stored object, which is the same CSEntry instance that
                    // getView set as the button tag.
                    owner.mDatas.remove(item);
                    if(owner.mAdapter != null)
                        owner.mAdapter.notifyDataSetChanged();
                }
            }
        }
        catch(Exception exception)
        {
            // Failures are only logged, so the list is left as it was.
            Log.e("DeleteListener", "Failed to process delete result", exception);
        }
    }

    @Override
    public void onError(NetroidError error)
    {
        super.onError(error);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        if(owner.mFragment != null && owner.mFragment.getActivity() != null)
            owner.mFragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object response)
    {
        onDeleteResult((String)response);
    }

    final CreateSpaceListBase owner;
    private final Object item;
}
