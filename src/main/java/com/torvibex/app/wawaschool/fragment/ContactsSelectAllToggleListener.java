/*
 * Click handler for the picker's select-all control that requests the opposite of the control's
 * current selected state.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class ContactsSelectAllToggleListener implements View.OnClickListener {
    final PersonalContactsPickerFragment fragment;

    ContactsSelectAllToggleListener(PersonalContactsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Example: while the control is selected, a tap calls selectAllContacts(false); while it
        // is not, selectAllContacts(true).
        boolean selected = fragment.selectAllView.isSelected();
        fragment.selectAllContacts(!selected);
    }
}
