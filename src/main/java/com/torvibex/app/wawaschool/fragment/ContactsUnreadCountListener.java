/*
 * Receives the result of a network request for an unread count and shows it on the contacts list
 * fragment's indicator, or shows the error text as a long toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

class ContactsUnreadCountListener implements NetBackListener {
    final PersonalContactsListFragment fragment;

    ContactsUnreadCountListener(PersonalContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The callback can arrive after the fragment has left its activity, so view and toast work
        // happens only while it is attached.
        if (fragment.getActivity() != null) {
            int unreadCount = (Integer) result;
            // Counts above 99 are capped for display: 5 shows "5" and 150 shows "99+"; zero or
            // less hides the indicator with INVISIBLE, which keeps its layout space.
            if (unreadCount > 0) {
                String text = String.valueOf(unreadCount);
                if (unreadCount > 99) {
                    text = "99+";
                }
                fragment.indicatorView.setVisibility(View.VISIBLE);
                fragment.indicatorView.setText(text);
            } else {
                fragment.indicatorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onError(String error) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), error,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {

    }
}
