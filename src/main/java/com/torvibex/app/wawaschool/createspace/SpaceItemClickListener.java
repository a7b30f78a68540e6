/*
 * Turns a tap on a row of the upload space list into a space-type change by passing the row's
 * zero-based position to the fragment's callback through setSpaceType.
 */
package com.torvibex.app.wawaschool.createspace;

import android.view.View;
import android.widget.AdapterView;

class SpaceItemClickListener implements AdapterView.OnItemClickListener {
    final CSUploadSelectSpaceFragment fragment;

    SpaceItemClickListener(CSUploadSelectSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.callback.setSpaceType(position);
    }
}
