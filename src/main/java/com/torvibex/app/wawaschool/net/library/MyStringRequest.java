/*
 * Wraps a Netroid string request so that it is queued only when the device reports a working
 * network. When there is no network, the request calls the listener's onFinish and, by default,
 * onError, and then shows a tip. Callers build the request, may call setAlwaysNotifyError, and
 * then call run or start with a Context.
 */
package com.torvibex.app.wawaschool.net.library;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.torvibex.app.wawaschool.common.NetworkUtil;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.net.Netroid;

public class MyStringRequest extends StringRequest {
    /**
     * The superclass also gets this listener, but run keeps its own copy so it can notify the
     * listener directly when the request is never queued.
     */
    private Listener listener;
    private boolean alwaysNotifyError;

    public MyStringRequest(int method, String url, Listener listener) {
        super(method, url, listener);
        this.listener = listener;
        // Defaults to true, so callers get onError while offline unless they turn it off.
        this.alwaysNotifyError = true;
    }

    public Listener getListener() {
        return listener;
    }

    public boolean isAlwaysNotifyError() {
        return alwaysNotifyError;
    }

    public void run(Context context) {
        // A null context does nothing: the request is not queued and no callback is made.
        if (context != null) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                if (listener != null) {
                    // On the offline path, onFinish is always delivered before onError.
                    listener.onFinish();
                    if (alwaysNotifyError) {
                        listener.onError(new NetworkError(new Exception("Network not available")));
                    }
                }
                TipsHelper.showNetworkNotAvailable(context);
            } else {
                // Adds this request to the queue that Netroid.newRequestQueue returns for this
                // context.
                Netroid.newRequestQueue(context).add(this);
            }
        }
    }

    public void setAlwaysNotifyError(boolean alwaysNotifyError) {
        this.alwaysNotifyError = alwaysNotifyError;
    }

    public void start(Context context) {
        run(context);
    }
}
