/*
 * Header pull handler that resets the helper's page index to 0 and reloads the first page. It
 * schedules the header to close with a time label after one second.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final BaseListHelper helper;

    HeaderRefreshListener(BaseListHelper baselistfragment) {
        helper = baselistfragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        helper.mPullToRefreshView.postDelayed(new HeaderRefreshCompleteTask(this), 1000L);
        helper.mPageIndex = 0;
        helper.loadData(helper.mPageIndex, helper.mPageSize);
    }
}
