/*
 * Runnable that ends the header refresh and labels it with the update-time string plus the current
 * local time. It does nothing while BaseListHelper's static context is null.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class HeaderRefreshCompleteTask implements Runnable {
    final HeaderRefreshListener listener;

    HeaderRefreshCompleteTask(HeaderRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        if (BaseListHelper.mContext != null) {
            String label = BaseListHelper.mContext.getString(R.string.cs_update_time);
            listener.helper.mPullToRefreshView.onHeaderRefreshComplete((new StringBuilder(String.valueOf(label))).append((new Date()).toLocaleString()).toString());
        }
    }
}
