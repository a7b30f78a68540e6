package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class MemberPickerClearSelectionListener implements View.OnClickListener {
    final GroupMemberPickerFragment fragment;

    MemberPickerClearSelectionListener(GroupMemberPickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Always deselects every member, whatever the select-all state.
        fragment.selectAllContacts(false);
    }
}
