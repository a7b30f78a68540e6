/*
 * Reloads the contacts expandable list from scratch when its header is pulled down. Page state and
 * list rows are cleared before a fresh load, and the header indicator closes one second later.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class ContactsExpandListHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final ContactsExpandListFragment fragment;

    ContactsExpandListHeaderRefreshListener(ContactsExpandListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.pullToRefreshView.postDelayed(new ContactsExpandListHeaderRunnable(this), 1000);
        fragment.pageHelper.clear();
        // Runs after clear(), so the page to fetch is whatever current index clear() left.
        fragment.pageHelper.setFetchingPageIndex(fragment.pageHelper.getCurrPageIndex());
        fragment.getCurrListViewHelper().clearData();
        fragment.getCurrListViewHelper().loadData();
    }
}
