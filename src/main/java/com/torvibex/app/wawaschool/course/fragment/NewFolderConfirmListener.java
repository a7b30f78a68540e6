/*
 * Creates a new folder with the confirmed name, picking the fragment's creation step by
 * sourceType.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Dialog;

import com.torvibex.app.wawaschool.course.views.NewFolderDialog;

/**
 * 新建文件夹确认监听器
 *
 */
class NewFolderConfirmListener implements NewFolderDialog.ConfirmCallback {
    final LocalCourseFragment fragment;

    NewFolderConfirmListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Dialog dialog, String name) {
        // sourceType 1 goes to the local folder step and 0 to the course folder step; any other
        // value creates nothing.
        if (fragment.sourceType == 1) {
            LocalCourseFragment.accessCreateLocalFolder(fragment, name);
        } else if (fragment.sourceType == 0) {
            LocalCourseFragment.accessCreateCourseFolder(fragment, name);
        }
    }
}
