/*
 * Runnable that ends the header refresh of the WawatvListFragment. It labels the view with the
 * update-time string followed by the current local date and time.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class HeaderRefreshTimeRunnable implements Runnable{
    final WawatvListFragment fragment;

    HeaderRefreshTimeRunnable(WawatvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped while the fragment is detached, because the string lookup needs its activity.
        if (fragment.getActivity() != null) {
            String updateTime = fragment.getActivity().getString(R.string.cs_update_time);
            fragment.refreshView.onHeaderRefreshComplete(updateTime + new Date().toLocaleString());
        }
    }
}
