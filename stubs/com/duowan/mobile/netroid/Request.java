/*
 * Stand-in for the netroid HTTP library's request (outside code that no registry serves).
 * A RequestQueue sends it on a worker thread and delivers the parsed result to its Listener.
 */
package com.duowan.mobile.netroid;

import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    private final int mMethod;
    private final String mUrl;
    final Listener<T> mListener;
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    private volatile boolean mCanceled;

    public Request(int method, String url, Listener<T> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public final void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** The body of a POST, PUT or PATCH; null sends none. */
    public byte[] getBody() throws NetroidError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
