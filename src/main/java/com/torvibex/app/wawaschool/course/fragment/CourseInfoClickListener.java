/*
 * Click handler tied to one course in the list adapter. When editMode is 0 it shows that course's
 * detail through the fragment; otherwise it flips the course's check flag, redraws listAdapter and
 * calls updateSelectionState.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

class CourseInfoClickListener implements View.OnClickListener {

    final LocalCourseFragment fragment;
    /**
     * Read on each click, so courses must still hold an entry at this index.
     */
    private final int position;

    CourseInfoClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode == 0) {
            LocalCourseInfo courseData = fragment.courses.get(position);
            fragment.showCourseDetail(courseData);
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
