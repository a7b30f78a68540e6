/*
 * Base for paged list fragments. It keeps page counters and asks a BaseListHelper for one page at
 * a time through loadNextPage, using BaseListPageCallback as the shared result callback and
 * LoadMoreScrollListener to ask for more while scrolling. listView and dataLoader start null and
 * must be set before loading does anything. setupScrollLoading starts the first request, and
 * resetLoadState restarts from page 0.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.fragment.BaseFragment;
import com.torvibex.app.wawaschool.pojo.PagerArgs;
import com.galtalin.apps.weike.wawaweike.R;

public abstract class BaseListFragment extends BaseFragment {
    protected View rootView = null;
    protected ListView listView = null;
    protected String logTag = "PPLOG";
    public final int defaultPageSize = 20;
    protected int loadPageSize = 20;
    /**
     * loadNextPage treats loadingPage greater than loadedPage as a request in flight; both
     * counters start at -1.
     */
    protected int loadingPage = -1;
    protected int loadedPage = -1;
    protected int totalPages = 1;
    protected int lastItemCount = 0;
    protected int scrollOffset = 0;
    protected BaseListHelper dataLoader = null;
    protected ListLoadCallback loadCallback = new BaseListPageCallback(this);

    /**
     * Returns null when the object has no Pager key; otherwise it parses that sub-object again as
     * PagerArgs.
     */
    PagerArgs parsePager(JSONObject object) {
        return object.containsKey("Pager") ? JSON.parseObject(object.getJSONObject("Pager").toString(), PagerArgs.class) : null;
    }


    protected void onLoadFinished() {
    }


    protected void logDebug(String tag, String msg) {
        Log.d("PPLOG", (new StringBuilder(String.valueOf(tag))).append("----------------->").append(msg).toString());
    }

    public BaseListFragment() {
    }

    /**
     * Attaches the scroll listener, then asks for the first page at once, so call it after
     * dataLoader is set.
     */
    protected void setupScrollLoading() {
        if (listView != null) {
            listView.setOnScrollListener(new LoadMoreScrollListener(this));
        }
        loadNextPage();
    }

    /**
     * Counters are reset before reloading, so loadNextPage starts again at page 0. A page still
     * coming is cancelled, so its answer neither moves the counters nor adds rows.
     */
    protected void resetLoadState() {
        loadingPage = -1;
        loadedPage = -1;
        totalPages = 1;
        lastItemCount = 0;
        scrollOffset = 0;
        if (listView != null)
            listView.setSelection(0);
        if (dataLoader != null) {
            dataLoader.cancelRequest();
            dataLoader.clear();
        }
        loadNextPage();
        LogUtils.debug("list", "clearData");
    }

    protected void loadNextPage() {
        // Asks for the next page only when nothing is in flight and pages remain. From the start
        // state (-1, -1, totalPages 1), -1 <= -1 and -1 < 0 hold, so page 0 is requested and
        // loadingPage becomes 0. The first test then fails until loadedPage reaches 0, and with
        // totalPages still 1 the second test (0 < 0) fails after that.
        if (loadingPage <= loadedPage && loadedPage < totalPages - 1) {
            loadingPage = 1 + loadedPage;
            logDebug("LoadTask", (new StringBuilder("mLoadingPage=")).append(loadingPage).toString());
            // With no dataLoader the counter still moves to the next page, so later calls see a
            // request in flight and send nothing.
            if (dataLoader != null) {
                dataLoader.requestPage(loadingPage, loadPageSize, loadCallback);
                return;
            }
        }
    }

    protected abstract void createListView();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. When the view is created again, it is detached from its old
        // parent so it can be returned once more, and createListView runs only the first time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            createListView();
        }
        LogUtils.debug("BaseListFragment", "onCreateView");
        return rootView;
    }

}
