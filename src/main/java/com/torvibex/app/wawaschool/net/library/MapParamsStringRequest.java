/*
 * Decides at construction where the parameter map goes: for GET a static helper rewrites the URL
 * before the superclass receives it, while getBody and getBodyContentType supply JSON for the
 * other methods. The map is stored as passed, with no copy, so changes made to it later alter the
 * body.
 */
package com.torvibex.app.wawaschool.net.library;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the parameter map: in the query string for GET, as a JSON object body otherwise.
 */
public class MapParamsStringRequest extends MyStringRequest {
    private final Map<String, Object> params;

    public MapParamsStringRequest(int method, String url, Map<String, Object> params, Listener listener) {
        // The URL must be final before super runs, which is why the query is built in a static
        // helper.
        super(method, method == Method.GET ? withQuery(url, params) : url, listener);
        this.params = params;
    }

    private static String withQuery(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        // Drops the trailing & left after the last pair.
        return sb.substring(0, sb.length() - 1);
    }

    @Override
    public byte[] getBody() {
        try {
            // Null params give no body.
            return params != null ? JSON.toJSONString(params).getBytes("UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }
}
