/*
 * Renames a folder from the rename dialog: the new name replaces the last path segment, and both
 * paths go to accessRenameFolder.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.course.data.FolderInfo;
import com.torvibex.app.wawaschool.course.views.RenameDialog;

import java.io.File;

/**
 * 文件夹重命名回调
 *
 */
class FolderRenameListener implements RenameDialog.ConfirmCallback {
    final LocalCourseFragment fragment;
    private final FolderInfo folder;

    FolderRenameListener(LocalCourseFragment fragment, FolderInfo folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onConfirm(Dialog dialog, String name) {
        // An empty name, or the folder's current mName, ends the callback without a rename.
        if (TextUtils.isEmpty(name) || folder.mName.equals(name)) {
            return;
        }
        String parentPath = new File(folder.mPath).getParent();
        // Example: mPath "/x/old" and name "new" give "/x/new".
        String path = parentPath + File.separator + name;
        LocalCourseFragment.accessRenameFolder(fragment, folder.mPath, path);
    }
}
