package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class GroupPickerCompleteListener implements View.OnClickListener {
    final GroupExpandPickerFragment fragment;

    GroupPickerCompleteListener(GroupExpandPickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Passes the current selection to the fragment to finish picking.
        fragment.completePickContacts();
    }
}
