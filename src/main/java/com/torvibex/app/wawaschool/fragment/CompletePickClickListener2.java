/*
 * Click handler that forwards any click, whatever view was pressed, to
 * GroupPickerFragment.completePickContacts to finish the current pick.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class CompletePickClickListener2 implements View.OnClickListener {
    final GroupPickerFragment fragment;

    CompletePickClickListener2(GroupPickerFragment libraryfragment) {
        this.fragment = libraryfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.completePickContacts();
    }
}
