/*
 * Runs the deletion after a confirm dialog click. The course list and folder list captured at
 * construction are passed to the fragment's delete steps, courses first.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;

import java.util.List;

/**
 * 课程列表隐藏监听器
 *
 */
class CourseListDismissListener implements DialogClickCallback {
    final LocalCourseFragment fragment;
    private final List courses;
    private final List folders;

    CourseListDismissListener(LocalCourseFragment fragment, List courses, List folders) {
        this.fragment = fragment;
        this.courses = courses;
        this.folders = folders;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        // A null or empty list skips its step, so either list may be absent.
        if (courses != null && courses.size() > 0) {
            LocalCourseFragment.accessDeleteCourses(fragment, courses);
        }
        if (folders != null && folders.size() > 0) {
            LocalCourseFragment.accessDeleteFolders(fragment, folders);
        }
    }
}
