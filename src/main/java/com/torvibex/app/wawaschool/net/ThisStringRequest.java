/*
 * Wraps a Netroid string request so callers start it with a Context: it checks connectivity first
 * and either enqueues itself or reports the failure locally without any network call.
 */
package com.torvibex.app.wawaschool.net;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.common.NetworkUtil;
import com.torvibex.app.wawaschool.common.ToastUtils;

public class ThisStringRequest extends StringRequest {
    /**
     * Kept separately from the parent's listener so start and getListener can reach it.
     */
    Listener mThisListener;
    /**
     * Defaults to false, so an offline start gets only onFinish and a toast; when true, onError
     * follows onFinish.
     */
    boolean alwaysNotifyError;

    public ThisStringRequest(int method, String url, Listener listener){
        super(method,url,listener);
        this.mThisListener = listener;
    }

    public Listener getListener(){
        return mThisListener;
    }

    public boolean isAlwaysNotifyError() {
        return alwaysNotifyError;
    }

    public void setAlwaysNotifyError(boolean alwaysNotifyError) {
        this.alwaysNotifyError = alwaysNotifyError;
    }

    public void start(Context context){
        // A null context makes start do nothing at all, with no callbacks.
        if(null!=context){
            if (!NetworkUtil.isNetworkAvailable(context)) {
                if(null!=mThisListener){
                    mThisListener.onFinish();
                    if (alwaysNotifyError) {
                        mThisListener.onError(new NetworkError(new Exception("Network not available")));
                    }
                }
                ToastUtils.getInstance().showNetworkUnavailable(context);
            } else {
                // Each start asks Netroid.newRequestQueue for a queue with this context and adds
                // the request to it.
                Netroid.newRequestQueue(context).add(this);
            }
        }
    }
}
