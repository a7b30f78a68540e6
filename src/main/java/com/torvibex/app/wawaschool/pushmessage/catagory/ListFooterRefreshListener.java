/*
 * Answers a footer pull on the list fragment's refresh view by posting a FooterRefreshRunnable, so
 * the footer closes on the next pass of the message queue with no loading step in between.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class ListFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    final ListFragment fragment;

    ListFooterRefreshListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.refreshView.post(new FooterRefreshRunnable(this));
    }
}
