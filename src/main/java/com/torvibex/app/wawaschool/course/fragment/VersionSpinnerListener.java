/*
 * Maps the chosen schoolConfigs entry to a school id by using the entry's own id as an index into
 * the owner's schoolIds array.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class VersionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    VersionSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
        int index = owner.schoolConfigs.get(position).getId();
        // A missing or empty array, or an index outside it, leaves schoolId unchanged. With three
        // ids, entry id 2 picks schoolIds[2], while id 3 or -1 is ignored.
        if (index >= 0 && owner.schoolIds != null && owner.schoolIds.length > 0
                && index < owner.schoolIds.length) {
            owner.schoolId = owner.schoolIds[index];
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
