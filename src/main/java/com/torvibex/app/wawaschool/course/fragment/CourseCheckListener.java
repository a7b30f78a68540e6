/*
 * Toggles the check mark of the course at one fixed position in the fragment's course list on
 * click, but only while the fragment is in edit mode (editMode 1).
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * 课程多选监听器
 *
 */
class CourseCheckListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    CourseCheckListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (fragment.editMode == 1) {
            if (fragment.courses.get(position).mIsCheck) {
                fragment.courses.get(position).mIsCheck = false;
            } else {
                fragment.courses.get(position).mIsCheck = true;
            }
            // The grid only shows the flipped flag after this refresh, and the fragment then gets
            // to update its selection state from the changed flags.
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.updateSelectionState();
        }
    }
}
