/*
 * Closes the header refresh indicator of the contacts list. Its label shows the current local date
 * and time as the last update time.
 */
package com.torvibex.app.wawaschool.fragment;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class ContactsListHeaderRunnable implements Runnable {

    final ContactsListHeaderRefreshListener listener;

    ContactsListHeaderRunnable(ContactsListHeaderRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Skipped once the fragment has no activity, since the label string is read through it.
        if (listener.fragment.getActivity() != null) {
            String label = listener.fragment.getActivity().getString(R.string.cs_update_time);
            listener.fragment.pullToRefreshView.onHeaderRefreshComplete(label
                    + new Date().toLocaleString());
        }
    }
}
