/*
 * Loads the next page when the contacts expandable list is pulled up at its footer, and closes the
 * footer indicator one second later through a posted runnable.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.PullToRefreshView;

class ContactsExpandListFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    final ContactsExpandListFragment fragment;

    ContactsExpandListFooterRefreshListener(ContactsExpandListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.pullToRefreshView.postDelayed(new ContactsExpandListFooterRunnable(this), 1000);
        // The page to fetch is one past the current page: with current page 2, page 3 is fetched.
        fragment.pageHelper.setFetchingPageIndex(fragment.pageHelper.getCurrPageIndex() + 1);
        fragment.getCurrListViewHelper().loadData();
    }
}
