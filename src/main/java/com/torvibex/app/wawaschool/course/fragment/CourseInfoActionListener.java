/*
 * Starts uploading the course at a fixed list position when its option view is clicked; the click
 * is ignored while the fragment is in edit mode (editMode 1).
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * 课程选项监听器
 *
 */
class CourseInfoActionListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    CourseInfoActionListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode != 1) {
            // 编辑状态点击选项不执行操作
            LocalCourseInfo course = fragment.courses.get(position);
            // The position is read at click time, so it must still index the same course in the
            // fragment's list.
            fragment.uploadCourse(course);
        }

    }
}
