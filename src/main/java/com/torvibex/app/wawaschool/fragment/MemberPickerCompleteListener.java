package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class MemberPickerCompleteListener implements View.OnClickListener {
    final GroupMemberPickerFragment fragment;

    MemberPickerCompleteListener(GroupMemberPickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Passes the current member selection to the fragment to finish picking.
        fragment.completePickContacts();
    }
}
