/*
 * Runnable that tells the WawatvListFragment's refresh view that the footer refresh is complete.
 */
package com.torvibex.app.wawaschool.course.fragment;

/**
 * 结束加载数据
 */
class FooterRefreshRunnable implements Runnable{
    final WawatvListFragment fragment;

    FooterRefreshRunnable(WawatvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshView.onFooterRefreshComplete();
    }
}
