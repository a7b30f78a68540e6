/*
 * Runs on the refresh view's message queue and tells the list fragment's pull-to-refresh view that
 * its footer refresh has finished.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

class FooterRefreshRunnable implements Runnable {

    final ListFooterRefreshListener listener;

    FooterRefreshRunnable(ListFooterRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshView.onFooterRefreshComplete();
    }
}
