package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class GroupPickerClearSelectionListener implements View.OnClickListener {
    final GroupExpandPickerFragment fragment;

    GroupPickerClearSelectionListener(GroupExpandPickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Always deselects everything, whatever the select-all state.
        fragment.selectAllContacts(false);
    }
}
