/*
 * Sets the owner's typeId from the typeConfigs entry at the selected position, so that list must
 * be in spinner order. Clearing the selection leaves typeId unchanged.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class SubjectSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    SubjectSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.typeId = owner.typeConfigs.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
