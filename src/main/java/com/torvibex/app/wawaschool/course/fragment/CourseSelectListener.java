/*
 * Starts deletion of the single course at a fixed list position when it is clicked outside edit
 * mode.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

/**
 * 课程选择监听器
 *
 */
class CourseSelectListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    CourseSelectListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode != 1) {
            // Both selection sets are cleared first, so performDelete sees only this course and no
            // earlier selections or folders.
            fragment.selectedCourseIndexes.clear();
            fragment.selectedFolders.clear();
            fragment.selectedCourseIndexes.add(position);
            fragment.performDelete();
        }
    }
}
