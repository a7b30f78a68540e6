/*
 * Toggles the check mark of the course at a fixed position, but only while editMode is 1. In any
 * other mode a tap here does nothing.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class LocalCourseCheckClickListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    LocalCourseCheckClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode == 1) {
            if (fragment.courses.get(position).mIsCheck) {
                fragment.courses.get(position).mIsCheck = false;
            } else {
                fragment.courses.get(position).mIsCheck = true;
            }
            // The grid adapter is refreshed first, then the selection state is worked out again
            // from the flags.
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.updateSelectionState();
        }
    }
}
