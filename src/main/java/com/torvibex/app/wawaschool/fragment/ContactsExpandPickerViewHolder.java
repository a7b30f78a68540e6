/*
 * Holds per-row state for the contacts expand picker: an icon view, the row position and a
 * reference back to the owning fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.ImageView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;

class ContactsExpandPickerViewHolder extends ViewHolder{

    final ContactsExpandPickerFragment fragment;

    ImageView icon;
    int position;

    ContactsExpandPickerViewHolder(ContactsExpandPickerFragment fragment) {
        this.fragment = fragment;
    }

}
