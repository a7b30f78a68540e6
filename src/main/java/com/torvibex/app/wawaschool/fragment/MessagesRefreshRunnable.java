package com.torvibex.app.wawaschool.fragment;

/**
 * Reloads the messages of the fragment held by the given AdvisoryWebViewClient.
 */
class MessagesRefreshRunnable implements Runnable {

    final AdvisoryWebViewClient refresher;

    MessagesRefreshRunnable(AdvisoryWebViewClient refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        refresher.fragment.loadMessages();
    }
}
