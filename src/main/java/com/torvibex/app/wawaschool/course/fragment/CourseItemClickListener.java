/*
 * Click handler for one course row in the list. When editMode is 0 it either passes the course to
 * the listener's onLocalCourseSelected (merge dialog) or opens it. Otherwise it flips the course's
 * check flag, redraws listAdapter and calls updateSelectionState.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

class CourseItemClickListener implements View.OnClickListener {

    final LocalCourseFragment fragment;
    private final int position;

    CourseItemClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode == 0) {
            if (fragment.isMergeDialog) {
                // In merge-dialog mode, a missing listener makes the click do nothing.
                if (fragment.listener != null) {
                    fragment.listener.onLocalCourseSelected(fragment.courses.get(position));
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
            fragment.listAdapter.notifyDataSetChanged();
            fragment.updateSelectionState();
        }
    }
}
