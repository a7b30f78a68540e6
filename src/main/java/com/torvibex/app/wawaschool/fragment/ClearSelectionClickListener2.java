/*
 * Click handler that tells the owning GroupPickerFragment to deselect every contact; which view
 * was clicked does not matter.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class ClearSelectionClickListener2 implements View.OnClickListener {
    final GroupPickerFragment fragment;

    ClearSelectionClickListener2(GroupPickerFragment libraryfragment) {
        this.fragment = libraryfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectAllContacts(false);
    }
}
