/*
 * Footer pull handler that requests the next page (mPageIndex + 1) from the helper. It posts a
 * task that stops the footer spinner one second later, whether or not the load has finished.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final BaseListHelper helper;

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        helper.mPullToRefreshView.postDelayed(new FooterRefreshCompleteTask(this), 1000L);
        helper.loadData(helper.mPageIndex + 1, helper.mPageSize);
    }

    FooterRefreshListener(BaseListHelper baselistfragment) {
        helper = baselistfragment;
    }
}
