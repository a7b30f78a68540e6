/*
 * Handles a tap on the course at a fixed position. With editMode 0 it opens the course; in any
 * other mode it toggles the course's mIsCheck flag, refreshes listAdapter and updates the
 * selection state.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class LocalCourseGridClickListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    LocalCourseGridClickListener(LocalCourseFragment fragment,  int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode == 0) {
            // The position was fixed when the listener was made, so it must still point to the
            // same course in fragment.courses.
            fragment.openCourse(fragment.courses.get(position));
        } else {
            if (fragment.courses.get(position).mIsCheck) {
                fragment.courses.get(position).mIsCheck = false;
            } else {
                fragment.courses.get(position).mIsCheck = true;
            }
            fragment.listAdapter.notifyDataSetChanged();
            fragment.updateSelectionState();
        }
    }
}
