/*
 * Footer pull handler for NBaseListFragment that asks the fragment to load more data. It closes
 * the footer spinner after a fixed one-second delay.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class NFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final NBaseListFragment fragment;

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.pullToRefreshView.postDelayed(new NFooterRefreshCompleteTask(this), 1000L);
        fragment.loadMoreData();
    }

    NFooterRefreshListener(NBaseListFragment listFragment) {
        fragment = listFragment;
    }
}
