/*
 * Stores the id of the fasciculeConfigs entry at the chosen spinner position in the owner's
 * fasciculeId, so that list must match the spinner's rows one to one. Clearing the selection
 * changes nothing.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class EditionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    EditionSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.fasciculeId = owner.fasciculeConfigs.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
