/*
 * Copies paging information from each loaded page into a BaseListFragment and forwards the end of
 * each load to it.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.alibaba.fastjson.JSONObject;
import com.torvibex.app.wawaschool.pojo.PagerArgs;

class BaseListPageCallback implements ListLoadCallback {
    final BaseListFragment fragment;

    BaseListPageCallback(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public void onFinish() {
        this.fragment.onLoadFinished();
    }

    @Override
    public void onDataLoaded(JSONObject model) {
        PagerArgs pagerArgs = this.fragment.parsePager(model);
        if (pagerArgs != null) {
            this.fragment.lastItemCount = pagerArgs.getRowsCount();
            this.fragment.scrollOffset = pagerArgs.getFirstRowIndex();
            this.fragment.loadedPage = pagerArgs.getPageIndex();
            // Total pages is the row count divided by the page size, rounded up: 45 rows at 20 per
            // page gives 2 + 1 = 3. A page size of zero throws on the division.
            this.fragment.totalPages = this.fragment.lastItemCount / pagerArgs.getPageSize() + (this.fragment.lastItemCount % pagerArgs.getPageSize() == 0 ? 0 : 1);
        }
    }
}
