/*
 * Closes the header refresh indicator of the contacts expandable list. Its label shows the current
 * local date and time as the last update time.
 */
package com.torvibex.app.wawaschool.fragment;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class ContactsExpandListHeaderRunnable implements Runnable {

    final ContactsExpandListHeaderRefreshListener listener;

    ContactsExpandListHeaderRunnable(ContactsExpandListHeaderRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Skipped when the fragment is detached, because the label string needs the activity. The
        // indicator is then left open.
        if (listener.fragment.getActivity() != null) {
            String label = listener.fragment.getActivity().getString(R.string.cs_update_time);
            listener.fragment.pullToRefreshView.onHeaderRefreshComplete(label
                    + new Date().toLocaleString());
        }
    }
}
