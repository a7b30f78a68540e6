package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the selection state of all items.
 */
class SelectAllClickListener implements View.OnClickListener {

    final FamilyContactsPickerFragment fragment;

    SelectAllClickListener(FamilyContactsPickerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Acts as a toggle: when select-all is already selected, every contact is deselected.
        fragment.selectAllContacts(!fragment.selectAllView.isSelected());
    }
}
