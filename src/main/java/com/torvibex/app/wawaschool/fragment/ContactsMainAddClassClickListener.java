/*
 * Handles clicks in the contacts main fragment's add-class menu. Only position 0 opens the
 * add-class screen; any other position is ignored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;
import android.widget.AdapterView;

class ContactsMainAddClassClickListener implements AdapterView.OnItemClickListener {

    final ContactsMainFragment fragment;

    ContactsMainAddClassClickListener(ContactsMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fragment.enterAddClass();
        }
    }

}
