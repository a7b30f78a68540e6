/*
 * When the list footer is pulled, loads the next page and posts FooterRefreshCompleteRunnable on
 * the pull view to run one second later.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

/**
 * Listener to handle the footer refresh, loading the next page.
 */
class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    final BaseCommonListFragment fragment;

    FooterRefreshListener(BaseCommonListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.mPullToRefreshView.postDelayed(new FooterRefreshCompleteRunnable(this), 1000);
        // Requests page mPageIndex + 1 with the current page size; for example, page 3 follows
        // page 2.
        fragment.loadData(fragment.mPageIndex + 1, fragment.mPageSize);
    }
}
