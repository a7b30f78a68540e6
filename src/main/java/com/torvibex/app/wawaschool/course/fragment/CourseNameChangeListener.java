/*
 * Renames a course after the rename dialog is confirmed: the new name replaces the last segment of
 * the course's path, and the result goes to accessRenameCourse.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Dialog;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.views.RenameDialog;

import java.io.File;

/**
 * 课程改名回调
 *
 */
class CourseNameChangeListener implements RenameDialog.ConfirmCallback {
    final LocalCourseFragment fragment;
    private final LocalCourseInfo info;

    CourseNameChangeListener(LocalCourseFragment fragment, LocalCourseInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onConfirm(Dialog dialog, String name) {
        String path = info.mPath;
        if (path != null && path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        // Example: "/x/c/" is trimmed to "/x/c", the parent becomes "/x/", and name "d" yields
        // "/x/d"; the typed name is used as given.
        String parentPath = path.substring(0, path.lastIndexOf(File.separator) + 1);
        String newPath = parentPath + name;
        LocalCourseFragment.accessRenameCourse(fragment, info, newPath);
    }
}
