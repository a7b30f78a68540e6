/*
 * Sets the owner's subjectId from the subjectConfigs entry at the selected position.
 * LevelSpinnerListener rebuilds this list whenever the grade changes. Clearing the selection keeps
 * the old id.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class StageSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    StageSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.subjectId = owner.subjectConfigs.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
