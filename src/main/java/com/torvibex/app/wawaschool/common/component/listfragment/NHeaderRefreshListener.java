/*
 * Header pull handler for NBaseListFragment that triggers refreshData. It schedules the header to
 * close with a time label after one second.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class NHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final NBaseListFragment fragment;

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.pullToRefreshView.postDelayed(new NHeaderRefreshCompleteTask(this), 1000L);
        fragment.refreshData();
    }

    NHeaderRefreshListener(NBaseListFragment listFragment) {
        fragment = listFragment;
    }
}
