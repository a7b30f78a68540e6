package com.torvibex.app.wawaschool.common.component.listfragment;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class HeaderRefreshCompleteTask implements Runnable {
    final HeaderRefreshListener listener;

    HeaderRefreshCompleteTask(HeaderRefreshListener headerrefreshlistener) {
        listener = headerrefreshlistener;
    }

    /**
     * Skipped while no activity is stored; otherwise the header label becomes the cs_update_time
     * text followed by the current local time.
     */
    @Override
    public void run() {
        if (BaseListHelper.mContext != null) {
            String s = BaseListHelper.mContext.getString(R.string.cs_update_time);
            listener.helper.mPullToRefreshView.onHeaderRefreshComplete((new StringBuilder(String.valueOf(s))).append((new Date()).toLocaleString()).toString());
        }
    }
}
