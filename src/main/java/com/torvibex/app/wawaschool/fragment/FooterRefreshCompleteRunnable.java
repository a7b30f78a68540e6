package com.torvibex.app.wawaschool.fragment;

/**
 * Runnable that ends the footer refresh. It reaches the view through the fragment held by
 * FooterRefreshListener.
 */
class FooterRefreshCompleteRunnable implements Runnable {
    final FooterRefreshListener fragment;

    FooterRefreshCompleteRunnable(FooterRefreshListener fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public void run() {
        fragment.fragment.mPullToRefreshView.onFooterRefreshComplete();
    }
}
