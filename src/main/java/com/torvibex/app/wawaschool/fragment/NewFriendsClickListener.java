/*
 * Click listener that sends the contacts fragment to its new-friends screen.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class NewFriendsClickListener implements View.OnClickListener {

    final PersonalContactsListFragment contactsFragment;

    NewFriendsClickListener(PersonalContactsListFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onClick(View v) {
        contactsFragment.enterNewFriends();
    }
}
