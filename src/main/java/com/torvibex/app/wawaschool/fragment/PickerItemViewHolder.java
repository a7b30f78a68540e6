/*
 * Row holder for the contacts picker list, keeping the row position and thumbnail view beside the
 * owning fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.widget.ImageView;

import com.torvibex.app.wawaschool.fragment.library.ViewHolder;

class PickerItemViewHolder extends ViewHolder {

    final ContactsPickerFragment fragment;
    int position;
    ImageView thumbnailView;

    PickerItemViewHolder(ContactsPickerFragment fragment) {
        this.fragment = fragment;
    }
}
