/*
 * Loads the next page when the contacts list is pulled up at its footer, and closes the footer
 * indicator one second later through a posted runnable.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class ContactsListFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    final ContactsListFragment fragment;

    ContactsListFooterRefreshListener(ContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.pullToRefreshView.postDelayed(new ContactsListFooterRunnable(this), 1000);
        // The page to fetch is one past the current page: with current page 0, page 1 is fetched.
        fragment.pageHelper.setFetchingPageIndex(fragment.pageHelper.getCurrPageIndex() + 1);
        fragment.getCurrAdapterViewHelper().loadData();
    }

}
