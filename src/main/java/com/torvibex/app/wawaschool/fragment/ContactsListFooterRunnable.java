/*
 * Runs on the pull-to-refresh view's handler one second after a footer pull, and closes the footer
 * loading indicator of the contacts list.
 */
package com.torvibex.app.wawaschool.fragment;

class ContactsListFooterRunnable implements Runnable {

    final ContactsListFooterRefreshListener listener;

    ContactsListFooterRunnable(ContactsListFooterRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.pullToRefreshView.onFooterRefreshComplete();
    }
}
