/*
 * Passes the course at a fixed position to the fragment's handleCourseClick on each click, and
 * ignores clicks while editMode is 1.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

class CourseOpenClickListener implements View.OnClickListener {

    final LocalCourseFragment fragment;
    private final int position;

    CourseOpenClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode != 1) {
            // Looked up at click time, not at construction.
            LocalCourseInfo courseData = fragment.courses.get(position);
            fragment.handleCourseClick(courseData);
        }
    }
}
