/*
 * Forwards a view click to the contacts picker fragment so that it completes the current pick of
 * contacts.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class ContactsCompletePickListener implements View.OnClickListener {
    final PersonalContactsPickerFragment fragment;

    ContactsCompletePickListener(PersonalContactsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.completePickContacts();
    }
}
