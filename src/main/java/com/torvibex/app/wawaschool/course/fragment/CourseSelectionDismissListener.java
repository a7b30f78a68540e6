/*
 * On a confirm dialog click, deletes the courses and folders captured at construction through the
 * fragment, courses before folders.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;

import java.util.List;

/**
 * 课程选择隐藏监听器
 *
 */
class CourseSelectionDismissListener implements DialogClickCallback {
    final LocalCourseFragment fragment;
    private final List courses;
    private final List folders;

    CourseSelectionDismissListener(LocalCourseFragment fragment, List courses, List folders) {
        this.fragment = fragment;
        this.courses = courses;
        this.folders = folders;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        // Each step is skipped for a null or empty list; unlike CourseListDismissListener, courses
        // go through accessDeleteCourseList.
        if (courses != null && courses.size() > 0) {
            LocalCourseFragment.accessDeleteCourseList(fragment, courses);
        }
        if (folders != null && folders.size() > 0) {
            LocalCourseFragment.accessDeleteFolders(fragment, folders);
        }
    }
}
