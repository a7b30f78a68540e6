/*
 * Click handler for one course cell in the grid. When editMode is 0, it either hands the course to
 * the fragment's listener (merge dialog) or opens it. Otherwise it flips the course's check flag,
 * redraws gridAdapter and calls updateSelectionState.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class CourseCheckClickListener implements View.OnClickListener {

    final LocalCourseFragment fragment;
    /**
     * Index into fragment.courses, fixed at construction and read on every click, so it must stay
     * in range.
     */
    private final int position;

    CourseCheckClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode == 0) {
            if (fragment.isMergeDialog) {
                if (fragment.listener != null) {
                    fragment.listener.onCourseSelected(fragment.courses.get(position));
                }
            }
            else {
                fragment.openCourse(fragment.courses.get(position));
            }
        }
        else {
            if (fragment.courses.get(position).mIsCheck) {
                fragment.courses.get(position).mIsCheck = false;
            }
            else {
                fragment.courses.get(position).mIsCheck = true;
            }
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.updateSelectionState();
        }
    }
}
