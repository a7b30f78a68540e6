/*
 * Runs on the pull-to-refresh view's handler one second after a footer pull, and closes the footer
 * loading indicator of the contacts expandable list.
 */
package com.torvibex.app.wawaschool.fragment;

class ContactsExpandListFooterRunnable implements Runnable {

    final ContactsExpandListFooterRefreshListener listener;

    ContactsExpandListFooterRunnable(ContactsExpandListFooterRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.pullToRefreshView.onFooterRefreshComplete();
    }
}
