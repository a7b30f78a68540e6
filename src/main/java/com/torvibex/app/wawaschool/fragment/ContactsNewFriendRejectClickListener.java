/*
 * Handles a tap on a request row's refuse button. The request comes from the ViewHolder in the
 * button's tag and is passed to the fragment with agree set to false.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.PersonalContactsNewFirend;

class ContactsNewFriendRejectClickListener implements View.OnClickListener {

    final ContactsNewFriendsListHelper helper;

    ContactsNewFriendRejectClickListener(ContactsNewFriendsListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // A button without a tag is ignored.
        if (object != null) {
            ViewHolder viewHolder = (ViewHolder) object;
            PersonalContactsNewFirend request = (PersonalContactsNewFirend) viewHolder.data;
            helper.fragment.agreeRequest(request, false);
        }
    }
}
