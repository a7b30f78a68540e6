/*
 * Ends a header pull-to-refresh by giving the view a label made of the update-time string followed
 * by the current local date and time.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class HeaderRefreshRunnable implements Runnable {

    final ListHeaderRefreshListener listener;

    HeaderRefreshRunnable(ListHeaderRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Skipped once the fragment is detached, because getActivity() is then null and the label
        // string cannot be resolved.
        if (listener.fragment.getActivity() != null) {
            listener.fragment.refreshView.onHeaderRefreshComplete(listener.fragment.getActivity().getString(R.string.cs_update_time)
                    + new Date().toLocaleString());
        }

    }
}
