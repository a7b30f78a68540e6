/*
 * Reports the result of a friend deletion as a long toast. On success it also marks the details
 * fragment as deleted and calls notifyFriendDetailsChanged(true).
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * Listener to handle the result of deleting a friend.
 */
class DeleteFriendResultListener implements NetBackListener {

    final FriendDetailsFragment fragment;

    DeleteFriendResultListener(FriendDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String error) {
        // The fragment may be detached when the reply arrives; without an activity no toast is
        // shown.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.delete_friend_failed),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Success needs both an attached fragment and a result of Boolean true; a false result
        // changes nothing.
        if (fragment.getActivity() != null && (Boolean) object) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.delete_friend_success),
                    Toast.LENGTH_LONG).show();
            fragment.deleted = true;
            fragment.notifyFriendDetailsChanged(true);
        }
    }
}
