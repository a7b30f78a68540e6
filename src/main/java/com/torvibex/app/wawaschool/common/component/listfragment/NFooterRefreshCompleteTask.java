/*
 * Runnable that ends the footer loading state on the fragment's pull view.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

class NFooterRefreshCompleteTask implements Runnable {
    final NFooterRefreshListener listener;

    NFooterRefreshCompleteTask(NFooterRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        listener.fragment.pullToRefreshView.onFooterRefreshComplete();
    }
}
