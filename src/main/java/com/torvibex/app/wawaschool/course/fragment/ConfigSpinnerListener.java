/*
 * Copies the id of the config at the selected spinner position into the owner's kindId, so
 * owner.kindConfigs must follow the spinner's row order. Clearing the selection leaves kindId as
 * it was.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;
import android.widget.AdapterView;

class ConfigSpinnerListener implements AdapterView.OnItemSelectedListener {
    final UploadCourseFragment owner;

    ConfigSpinnerListener(UploadCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.kindId = owner.kindConfigs.get(position).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
