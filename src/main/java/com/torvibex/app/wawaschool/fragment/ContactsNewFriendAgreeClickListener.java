/*
 * Handles a tap on a request row's accept button. The ViewHolder set as the button's tag carries
 * the request, which is passed to the fragment with agree set to true.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.PersonalContactsNewFirend;

class ContactsNewFriendAgreeClickListener implements View.OnClickListener {

    final ContactsNewFriendsListHelper helper;

    ContactsNewFriendAgreeClickListener(ContactsNewFriendsListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // A button without a tag is ignored.
        if (object != null) {
            ViewHolder viewHolder = (ViewHolder) object;
            PersonalContactsNewFirend request = (PersonalContactsNewFirend) viewHolder.data;
            helper.fragment.agreeRequest(request, true);
        }
    }
}
