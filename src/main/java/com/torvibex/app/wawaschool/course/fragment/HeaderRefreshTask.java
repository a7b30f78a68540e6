/*
 * Runnable that completes the channel list's pull-to-refresh header, labelled with a fixed prefix
 * followed by the current time formatted by Date.toLocaleString.
 */
package com.torvibex.app.wawaschool.course.fragment;

import java.util.Date;

class HeaderRefreshTask implements Runnable {
    final WawatvChannelListFragment fragment;

    HeaderRefreshTask(WawatvChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
    }
}
