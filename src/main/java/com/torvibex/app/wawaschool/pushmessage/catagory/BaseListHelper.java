/*
 * Base for list helpers that fetch pages over HTTP and bind them to a ListView. A subclass's
 * requestPage builds JSON parameters and calls postRequest, which sends a POST whose answer
 * reaches a HelperRequestListener. That listener calls handleResult, which checks the server
 * envelope, hands the Model object to the ListLoadCallback and then to the subclass's parseModel.
 * Only the latest request is kept, so cancelRequest reaches just that one.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.net.NetResult;
import com.torvibex.app.wawaschool.net.PostByJsonStringParamsRequest;
import com.torvibex.app.wawaschool.imageloader.SizedImageLoader;

public abstract class BaseListHelper {
    /**
     * The activity this helper was created with.
     */
    protected Activity activity = null;
    /**
     * May be null until setFragment is called.
     */
    protected BaseFragment fragment;
    protected ListView listView = null;
    protected SizedImageLoader imageLoader;
    private Request<?> pendingRequest;

    public BaseListHelper(Activity aActivity, ListView aListView) {
        activity = aActivity;
        listView = aListView;

        // Taken once from the application for this activity and shared with adapters through
        // getImageLoader.
        imageLoader = MyApplication.getImageLoader(activity);
    }

    public SizedImageLoader getImageLoader() {
        return imageLoader;
    }

    protected abstract void requestPage(final int offeset, int limit, final ListLoadCallback listLoadCallback);

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null url sends nothing and leaves pendingRequest as it was.
     */
    protected void postRequest(String url, String params, ListLoadCallback listLoadCallback) {
        if( url != null ) {
            PostByJsonStringParamsRequest request = new PostByJsonStringParamsRequest(url, params, new HelperRequestListener(this, listLoadCallback));
            request.addHeader("Accept-Encoding", "*");
            // Keeping the request lets cancelRequest reach it; an earlier request stops being
            // tracked once a new one starts.
            pendingRequest = request;
            request.start(activity);
        }
    }

    /** Cancels the last request sent, so an answer still to come is not delivered. */
    protected void cancelRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    protected abstract boolean parseModel(String modelStr);

    /**
     * Returns true only when the envelope has no error, the Model carries no ErrorMessage and
     * parseModel succeeds; any exception, such as a missing Model, yields false.
     */
    protected boolean handleResult(String result, ListLoadCallback listLoadCallback) {
        boolean success = false;
        try {
            LogUtils.d("", "network back result: \n" + result);
            JSONObject mainObject = JSON.parseObject(result);
            NetResult netResult = JSON.parseObject(result, NetResult.class);
            if( netResult == null ) {
                return false;
            }

            if( netResult.getHasError() ) {
                return false;
            }

            JSONObject modelObject = mainObject.getJSONObject("Model");
            // The Model is parsed again as a NetResult to read its own ErrorMessage. onDataLoaded
            // runs before parseModel, so paging fields are updated before rows are bound.
            if( JSON.parseObject(modelObject.toString(), NetResult.class).getErrorMessage() == null ) {
                listLoadCallback.onDataLoaded(modelObject);
                success = parseModel(modelObject.toString());
            }
        } catch (Exception e) {
            NetResult netResult = new NetResult(true, "pasre data error");
            Response.error(new NetroidError(JSON.toJSONString(netResult)));
        }
        return success;
    }



    protected abstract void clear();
}
