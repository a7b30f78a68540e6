package com.torvibex.app.wawaschool.fragment;

import android.view.View;

/**
 * Listener to handle the action of clearing the selected items.
 */
class ClearSelectionClickListener implements View.OnClickListener {

    final FamilyContactsPickerFragment fragment;

    ClearSelectionClickListener(FamilyContactsPickerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Deselects every contact; it reuses the select-all path with false.
        fragment.selectAllContacts(false);
    }
}
