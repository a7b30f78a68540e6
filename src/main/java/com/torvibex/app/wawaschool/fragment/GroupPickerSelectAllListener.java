package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class GroupPickerSelectAllListener implements View.OnClickListener {
    final GroupExpandPickerFragment fragment;

    GroupPickerSelectAllListener(GroupExpandPickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Selects everything when select-all is not selected, otherwise clears the whole
        // selection.
        fragment.selectAllContacts(!fragment.selectAllView.isSelected());
    }
}
