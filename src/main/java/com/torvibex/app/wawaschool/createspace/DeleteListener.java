package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.galtalin.apps.weike.wawaweike.R;

class DeleteListener extends Listener {
    DeleteListener(CreateSpaceListBase createspacelistbase, Object obj)
    {
        super();
        owner = createspacelistbase;
        item = obj;
    }

    public void onDeleteResult(String s)
    {
        try
        {
            if(!TextUtils.isEmpty(s) && owner.mFragment.getActivity() != null)
            {
                ToastUtils.showShortToastText(CreateSpaceListBase.mContext, CreateSpaceListBase.mContext.getString(R.string.cs_delete_success));
                if(owner.mDatas != null)
                {
                    owner.mDatas.remove(item);
                    if(owner.mAdapter != null)
                        owner.mAdapter.notifyDataSetChanged();
                }
            }
        }
        catch(Exception exception)
        {
            Log.e("DeleteListener", "Failed to process delete result", exception);
        }
    }

    @Override
    public void onError(NetroidError netroiderror)
    {
        super.onError(netroiderror);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        if(owner.mFragment != null && owner.mFragment.getActivity() != null)
            owner.mFragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object obj)
    {
        onDeleteResult((String)obj);
    }

    final CreateSpaceListBase owner;
    private final Object item;
}
