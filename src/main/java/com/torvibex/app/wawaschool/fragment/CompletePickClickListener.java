/*
 * Forwards a click to the picker fragment's completePickContacts, which ends the contact
 * selection; the clicked view itself is not used.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the action of selection completion.
 */
class CompletePickClickListener implements View.OnClickListener {

    final FamilyContactsPickerFragment fragment;

    CompletePickClickListener(FamilyContactsPickerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.completePickContacts();
    }
}
