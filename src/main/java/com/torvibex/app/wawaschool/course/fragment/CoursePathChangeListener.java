/*
 * Renames a course from the rename dialog by replacing the last segment of its path, then lets
 * accessRenameCourseAndReload apply it.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.views.RenameDialog;

import java.io.File;

/**
 * 课程路径改变监听器
 *
 */
class CoursePathChangeListener implements RenameDialog.ConfirmCallback {
    final LocalCourseFragment fragment;
    private final LocalCourseInfo info;

    CoursePathChangeListener(LocalCourseFragment fragment, LocalCourseInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onConfirm(Dialog dialog, String name) {
        String path = info.mPath;
        // The trailing separator is removed first, so that lastIndexOf finds the separator before
        // the course's own name.
        if (! TextUtils.isEmpty(path) && path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        // Example: "/x/c/" trims to "/x/c", the parent part is "/x/", and name "d" gives "/x/d".
        String parentPath = path.substring(0, path.lastIndexOf(File.separator) + 1);
        String newPath = parentPath + name;
        LocalCourseFragment.accessRenameCourseAndReload(fragment, info, newPath);
    }

}
