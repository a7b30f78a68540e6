/*
 * Stores the id of the shareConfigs entry at the chosen spinner position as the owner's shareId,
 * so positions must follow that list's order. Clearing the selection leaves shareId as it was.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class SecondaryConfigSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    SecondaryConfigSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.shareId = owner.shareConfigs.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
