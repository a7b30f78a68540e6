/*
 * Runnable that calls the contacts fragment's loadNewFriendsCount, for code that accepts a
 * Runnable.
 */
package com.torvibex.app.wawaschool.fragment;

class LoadNewFriendsCountTask implements Runnable {

    final PersonalContactsListFragment contactsFragment;

    LoadNewFriendsCountTask(PersonalContactsListFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void run() {
        contactsFragment.loadNewFriendsCount();
    }
}
