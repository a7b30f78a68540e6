/*
 * Handles a pull-down on a common list's header: it schedules the header indicator to close one
 * second later, then restarts paging from the first page and reloads.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class BaseCommonListHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final BaseCommonListFragment fragment;

    BaseCommonListHeaderRefreshListener(BaseCommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The delayed task is posted before loading starts, so when it fires does not depend on
        // how long the load takes.
        fragment.mPullToRefreshView.postDelayed(new UpdateTimeRefreshTask(this), 1000);

        // Resetting to 0 makes the load fetch the first page, using the current page size.
        fragment.mPageIndex = 0;
        fragment.loadData(fragment.mPageIndex, fragment.mPageSize);
    }

}
