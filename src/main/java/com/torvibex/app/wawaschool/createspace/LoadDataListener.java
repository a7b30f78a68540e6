/*
 * Bridges the list request to CreateSpaceListBase: a non-empty response goes to parseResult, and
 * exceptions are logged rather than thrown. onFinish ends the pull-to-refresh indicator and, only
 * in search mode, dismisses the loading dialog that search() opened.
 */
package com.torvibex.app.wawaschool.createspace;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class LoadDataListener extends Listener {
    LoadDataListener(CreateSpaceListBase listBase)
    {
        super();
        owner = listBase;
    }

    public void onDataLoaded(String result)
    {
        try
        {
            if(!TextUtils.isEmpty(result))
                owner.parseResult(result);
        }
        catch(Exception exception)
        {
            Log.e("LoadDataListener", "Failed to parse data", exception);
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
        owner.hideRefresh();
        if(owner.searching && owner.mFragment != null && owner.mFragment.getActivity() != null)
            owner.mFragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object response)
    {
        onDataLoaded((String)response);
    }

    final CreateSpaceListBase owner;
}
