/*
 * Answers a header pull by resetting the list fragment's load state and scheduling
 * HeaderRefreshRunnable to close the header with a timestamp label.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class ListHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final ListFragment fragment;

    ListHeaderRefreshListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The 1000 ms delay keeps the header shown for one second before it is closed.
        fragment.refreshView.postDelayed(new HeaderRefreshRunnable(this), 1000);
        fragment.resetLoadState();
    }
}
