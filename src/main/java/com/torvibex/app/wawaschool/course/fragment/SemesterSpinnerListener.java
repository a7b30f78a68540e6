/*
 * Copies the id of the versionConfigs entry at the selected position into the owner's versionId,
 * so that list must back the spinner in the same order. Clearing the selection keeps the old
 * value.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class SemesterSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    SemesterSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.versionId = owner.versionConfigs.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
