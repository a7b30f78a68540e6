/*
 * Runnable that ends the footer loading state on the helper's pull view; FooterRefreshListener
 * posts it with a delay.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

class FooterRefreshCompleteTask implements Runnable {
    final FooterRefreshListener listener;

    FooterRefreshCompleteTask(FooterRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        listener.helper.mPullToRefreshView.onFooterRefreshComplete();
    }
}
