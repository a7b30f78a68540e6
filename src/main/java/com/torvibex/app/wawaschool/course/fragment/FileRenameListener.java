/*
 * Applies a rename dialog's new name to a folder path when the fragment's sourceType is 1; for any
 * other source type nothing happens.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.course.views.RenameDialog;

import java.io.File;

/**
 * 文件（夹）重命名回调
 *
 */
class FileRenameListener implements RenameDialog.ConfirmCallback {
    final LocalCourseFragment fragment;
    private final String originalName;
    private final String originalPath;

    FileRenameListener(LocalCourseFragment fragment, String originalName, String originalPath) {
        this.fragment = fragment;
        this.originalName = originalName;
        this.originalPath = originalPath;
    }

    @Override
    public void onConfirm(Dialog dialog, String name) {
        // An empty name, or the unchanged original name, ends the callback with no rename.
        if (TextUtils.isEmpty(name) || name.equals(originalName)) {
            return;
        }
        if (fragment.sourceType == 1) {
            String folderName = name;
            String parentPath = new File(originalPath).getParent();
            // Example: originalPath "/x/old" with name "new" gives "/x/new".
            String path = parentPath + File.separator + folderName;
            LocalCourseFragment.accessRenameFolder(fragment, originalPath, path);
        }
    }
}
