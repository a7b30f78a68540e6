/*
 * Receives the network result of accepting or refusing a friend request. On a true result it shows
 * a toast, stores the decision on the fragment's current request, marks push messages read and
 * redraws. Errors show their text as a toast. Nothing happens once the fragment is no longer
 * attached to an activity.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.Toast;

import com.torvibex.app.wawaschool.common.PushMessageHelper;
import com.torvibex.app.wawaschool.net.contacts.NetBackListener;
import com.galtalin.apps.weike.wawaweike.R;

class ContactsNewFriendAgreeCallback implements NetBackListener {

    final ContactsNewFriendsFragment fragment;

    ContactsNewFriendAgreeCallback(ContactsNewFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (fragment.getActivity() != null) {
            // result must be a Boolean. A false result changes nothing and shows no message.
            boolean isAgree = (Boolean) result;
            if (isAgree) {
                // fragment.agree chooses both the message shown and the check state stored below.
                int status = fragment.agree ? R.string.friend_request_agreed : R.string.friend_request_refused;
                Toast.makeText(fragment.getActivity(), fragment.getString(status),
                        Toast.LENGTH_LONG).show();

                // Check state 1 records an accepted request and 2 a refused one. The list helper
                // shows a status text instead of the buttons for both.
                if (fragment.agree) {
                    fragment.request.setCheckState(1);
                } else {
                    fragment.request.setCheckState(2);
                }
                PushMessageHelper.markMessageRead(fragment.getActivity(), 8);

                // Redraws so the row shows its new check state.
                fragment.loadViews();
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
