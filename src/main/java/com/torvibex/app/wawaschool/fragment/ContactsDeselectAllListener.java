/*
 * Forwards a view click to the contacts picker fragment, asking it to clear the selection of every
 * contact.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class ContactsDeselectAllListener implements View.OnClickListener {
    final PersonalContactsPickerFragment fragment;

    ContactsDeselectAllListener(PersonalContactsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectAllContacts(false);
    }
}
