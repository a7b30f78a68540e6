/*
 * Runnable that sets the PullToRefreshView header's top margin to minus mHeaderViewHeight. This
 * shifts the header up by its full height, so it sits above the view and is hidden.
 */
package com.torvibex.app.wawaschool.views;

class PullToRefreshHideHeaderTask implements Runnable {

    final PullToRefreshView pullToRefreshView;

    PullToRefreshHideHeaderTask(PullToRefreshView pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
    }

    @Override
    public void run() {
        pullToRefreshView.setHeaderTopMargin(
                -pullToRefreshView.mHeaderViewHeight);
    }
}
