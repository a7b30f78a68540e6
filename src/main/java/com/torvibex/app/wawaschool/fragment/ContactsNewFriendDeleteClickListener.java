/*
 * Handles a tap on a row's delete action. The ViewHolder tagged on that view carries the request,
 * which is passed to the fragment for deletion.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.pojo.PersonalContactsNewFirend;

class ContactsNewFriendDeleteClickListener implements View.OnClickListener {

    final ContactsNewFriendsListHelper helper;

    ContactsNewFriendDeleteClickListener(ContactsNewFriendsListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // A view without a tag is ignored.
        if (object != null) {
            ViewHolder viewHolder = (ViewHolder) object;
            PersonalContactsNewFirend request = (PersonalContactsNewFirend) viewHolder.data;
            helper.fragment.deleteRequest(request);
        }
    }
}
