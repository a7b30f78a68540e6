/*
 * Loads the folder named by the mPath of the course at a fixed position when clicked, and does
 * nothing while editMode is 1.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

class CoursePathClickListener implements View.OnClickListener {

    final LocalCourseFragment fragment;
    private final int position;

    CoursePathClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode != 1) {
            LocalCourseInfo courseData = fragment.courses.get(position);
            // Only the path is passed on, not the course itself.
            fragment.loadCourseFolder(courseData.mPath);
        }
    }
}
