/*
 * Static helpers that build a MapParamsStringRequest from a method code, a URL and a parameter
 * map, add an Accept-Encoding header and start the request at once through run. DefaultListener is
 * a Listener base type. It carries a context, a result class, an optional target and flags for
 * loading and error tips, and it has an empty onSuccess.
 */
package com.torvibex.app.wawaschool.net.library;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;

import java.util.Map;

public class RequestHelper {

    public static MapParamsStringRequest sendGetRequest(Context context, String url, Map<String, Object> params, Listener callback) {
        // method 0: GET
        return sendRequest(context, 0, url, params, callback);
    }

    public static MapParamsStringRequest sendPostRequest(Context context, String url, Map<String, Object> params, Listener callback) {
        // method 1: POST
        return sendRequest(context, 1, url, params, callback);
    }

    /**
     * The returned request has already been passed to run. It may be queued, or, with no network,
     * its callback may already have received onFinish and onError.
     */
    public static MapParamsStringRequest sendRequest(Context context, int method, String url, Map<String, Object> params, Listener callback) {
        MapParamsStringRequest request = new MapParamsStringRequest(
                method, url, params, callback);
        // Set before run, because run adds the request to the queue straight away.
        request.addHeader("Accept-Encoding", "*");
        request.run(context);
        return request;
    }

    /**
     * T is the type of the parsed value stored through setResult. resultClass is held separately
     * as a raw Class and is not used inside this class.
     */
    public static class DefaultListener<T> extends Listener<String> {
        private Object target;
        private Context context;
        /**
         * Both flags default to true. Nothing in this class reads them, so they only have an
         * effect where other code checks them.
         */
        private boolean showLoading = true;
        private boolean showErrorTips = true;
        private Class resultClass;

        private T result;

        public DefaultListener(Context context, Class clz) {
            super();
            this.context = context;
            resultClass = clz;
        }

        public Context getContext() {
            return context;
        }

        public T getResult() {
            return result;
        }

        public Class getResultClass() {
            return resultClass;
        }

        public Object getTarget() {
            return target;
        }

        public boolean isShowErrorTips() {
            return showErrorTips;
        }

        public boolean isShowLoading() {
            return showLoading;
        }

        @Override
        public void onSuccess(String response) {

        }

        public void setResult(T result) {
            this.result = result;
        }

        public void setShowErrorTips(boolean showErrorTips) {
            this.showErrorTips = showErrorTips;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public void setTarget(Object target) {
            this.target = target;
        }
    }
}
