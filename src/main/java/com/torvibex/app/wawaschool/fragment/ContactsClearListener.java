/*
 * When the search box's clear button is tapped, puts the fragment's data list back into the
 * current adapter. That list is the one PersonalContactsRefreshListener last stored from
 * updateViews.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.views.sortlistview.ClearEditText;

class ContactsClearListener implements ClearEditText.OnClearClickListener {

    final PersonalContactsListFragment contactsFragment;

    ContactsClearListener(PersonalContactsListFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onClearClick() {
        contactsFragment.getCurrAdapterViewHelper().setData(contactsFragment.data);
    }
}
