/*
 * Receives the network result of deleting a friend request. On a true result it removes the
 * fragment's current request from the list data, redraws and marks push messages read. A false
 * result does nothing, and errors appear as a toast.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;

class ContactsNewFriendDeleteCallback implements NetBackListener {

    final ContactsNewFriendsFragment fragment;

    ContactsNewFriendDeleteCallback(ContactsNewFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // All work is skipped once the fragment has left its activity, since both the toast and
        // the redraw need it.
        if (fragment.getActivity() != null) {
            boolean isRemove = (Boolean) result;
            if (isRemove) {
                // The object removed is fragment.request, so it must still point at the request
                // whose deletion was sent.
                fragment.getCurrAdapterViewHelper().getData().remove(fragment.request);
                fragment.loadViews();
                PushMessageHelper.markMessageRead(fragment.getActivity(), 8);
            }
        }
    }

    @Override
    public void onError(String errorString) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), errorString,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
    }
}
