/*
 * Handles the keyboard's search action by passing the search bar text to searchContacts and
 * returning true to consume the event. Any other action returns false, so default handling still
 * applies.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final PersonalContactsListFragment contactsFragment;

    SearchEditorActionListener(PersonalContactsListFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            contactsFragment.searchContacts(contactsFragment.searchBar.getText().toString());
            return true;
        }
        return false;
    }
}
