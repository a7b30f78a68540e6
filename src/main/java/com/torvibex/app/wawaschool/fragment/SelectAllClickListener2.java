/*
 * Click handler that flips the select-all state: it asks GroupPickerFragment to select every
 * contact when the select-all view is unselected, and to clear them when it is selected.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SelectAllClickListener2 implements View.OnClickListener {
    final GroupPickerFragment fragment;

    SelectAllClickListener2(GroupPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectAllContacts(!fragment.selectAllView.isSelected());
    }
}
