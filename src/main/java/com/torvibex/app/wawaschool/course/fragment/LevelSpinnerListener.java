/*
 * Records the chosen grade's id and level, then rebuilds the subject choices for that level.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class LevelSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    LevelSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.gradeId = owner.gradeConfigs.get(position).getId();
        // The value from getLevel is cast to int before it is stored.
        owner.gradeLevel = (int) owner.gradeConfigs.get(position).getLevel();
        // subjectConfigs is replaced with the configs filtered by the new level and 2 before
        // setupSubjectSpinner is called. Each grade change therefore rebuilds the subject spinner
        // from the filtered list.
        owner.subjectConfigs = owner.filterConfigs(owner.gradeLevel, 2);
        owner.setupSubjectSpinner();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
