/*
 * Starts loading the next page when a BaseListFragment's list scrolls near its end.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final BaseListFragment fragment;

    LoadMoreScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads when the last visible row is within five of the end, fewer rows are shown than the
        // server reports and no page is pending. For example, with 20 rows shown and 45 in total,
        // reaching row 15 to 20 loads more.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 5 && firstVisibleItem + visibleItemCount <= totalItemCount && totalItemCount < this.fragment.lastItemCount && this.fragment.loadingPage <= this.fragment.loadedPage) {
            this.fragment.loadNextPage();
        }

    }
}
