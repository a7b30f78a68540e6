/*
 * Netroid listener that ties a BaseListHelper request to its answer: a successful string response
 * goes to the helper's handleResult with the stored callback, and the end of the request is
 * forwarded to the callback's onFinish.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.common.LogUtils;

class HelperRequestListener extends Listener {
    final BaseListHelper helper;

    private final ListLoadCallback callback;

    HelperRequestListener(BaseListHelper helper, ListLoadCallback listLoadCallback) {
        this.helper = helper;
        callback = listLoadCallback;
    }

    public void handleResponse(String json) {
        try {
            // Exceptions escaping handleResult are logged rather than passed back to the network
            // library.
            this.helper.handleResult(json, callback);
        } catch (Exception e) {
            LogUtils.log("BaseListHelper", e.getMessage());
        }
    }

    @Override
    public void onError(NetroidError error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // A null callback is allowed and simply gets no finish signal.
        if( callback != null ) {
            callback.onFinish();
        }
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((String) o);
    }
}
