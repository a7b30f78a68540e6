package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class LoadDataListener extends Listener {
    LoadDataListener(CreateSpaceListBase createspacelistbase)
    {
        super();
        owner = createspacelistbase;
    }

    public void onDataLoaded(String s)
    {
        try
        {
            if(!TextUtils.isEmpty(s))
                owner.parseResult(s);
        }
        catch(Exception exception)
        {
            Log.e("LoadDataListener", "Failed to parse data", exception);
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
        owner.hideRefresh();
        if(owner.searching && owner.mFragment != null && owner.mFragment.getActivity() != null)
            owner.mFragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object obj)
    {
        onDataLoaded((String)obj);
    }

    final CreateSpaceListBase owner;
}
