/*
 * Runnable that ends the fragment's header refresh with the update-time label and current local
 * time. It skips all work once the fragment reports it is destroyed, so getActivity is not used
 * after teardown.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class NHeaderRefreshCompleteTask implements Runnable {
    final NHeaderRefreshListener listener;

    NHeaderRefreshCompleteTask(NHeaderRefreshListener refreshListener) {
        listener = refreshListener;
    }

    @Override
    public void run() {
        if (listener.fragment.isDestroy()) {
            return;
        } else {
            String label = listener.fragment.getActivity().getString(R.string.cs_update_time);
            listener.fragment.pullToRefreshView.onHeaderRefreshComplete((new StringBuilder(String.valueOf(label))).append((new Date()).toLocaleString()).toString());
            return;
        }
    }
}
