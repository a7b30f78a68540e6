package com.torvibex.app.wawaschool.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.duowan.mobile.netroid.Listener;

/**
 * Hands a request's text to a volley-style listener: as it is for String, else parsed by fastjson
 * into the given class.
 */
public class VolleyListenerAdapter<T> extends Listener<String> {
    private final Response.Listener<T> listener;
    private final Class<T> type;

    public VolleyListenerAdapter(Response.Listener<T> listener, Class<T> type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String response) {
        listener.onResponse(type == String.class ? (T) response : JSON.parseObject(response, type));
    }
}
