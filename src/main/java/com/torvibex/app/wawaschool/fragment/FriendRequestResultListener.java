/*
 * Shows the result of a friend request sent from the group contacts list as a long toast: the
 * server's error text on failure, or a fixed success message on success.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Listener to handle the result of friend request.
 */
class FriendRequestResultListener implements NetBackListener {

    final GroupContactsListFragment fragment;

    FriendRequestResultListener(GroupContactsListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String error) {
        // A toast is shown only while the fragment is attached to an activity.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(),
                    error,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // A false result shows nothing.
        if (fragment.getActivity() != null && (Boolean) object) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.friend_request_send_success),
                    Toast.LENGTH_LONG).show();
        }
    }
}
