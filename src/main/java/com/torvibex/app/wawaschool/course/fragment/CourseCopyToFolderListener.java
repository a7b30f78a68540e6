/*
 * Handles confirmation of the target-folder dialog for copying. It takes the folder chosen from
 * the fragment's moveFolders list and leaves out the selected courses whose file name already
 * exists there. The rest go, with the target path, to accessMoveCourses. Selected courses are
 * found through indexes in the fragment's pendingSelection into its courses list, so both must
 * still line up when the dialog is confirmed.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.views.SingleChoiceDialog;
import com.galtalin.apps.weike.wawaweike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拷贝课程到指定文件夹监听器
 *
 */
class CourseCopyToFolderListener implements SingleChoiceDialog.ConfirmCallback {
    final LocalCourseFragment fragment;

    CourseCopyToFolderListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Dialog dialog, int mCheckedItem, String value) {
        String path = fragment.moveFolders.get(mCheckedItem).mPath;
        // Choosing the folder currently shown ends the callback with no toast and no move.
        if (path.equals(fragment.currentFolder)) {
            return;
        }
        // File names are appended directly to the target, so it needs a trailing separator, e.g.
        // "/a/b" becomes "/a/b/" and "x.zip" yields "/a/b/x.zip".
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        List<LocalCourseInfo> courseList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        if(fragment.pendingSelection != null && fragment.pendingSelection.size() > 0) {
            for(Integer position : fragment.pendingSelection) {
                String tmp = path + FileUtils.getFileName(fragment.courses.get(position.intValue()).mPath);
                // A course whose file name already exists in the target is left out, and its name
                // is collected for the warning instead.
                if(!new File(tmp).exists()) {
                    courseList.add(fragment.courses.get(position.intValue()));
                } else {
                    stringBuilder.append(FileUtils.getFileName(fragment.courses.get(position.intValue()).mPath)).append(",");
                }
            }
        }
        if(!TextUtils.isEmpty(stringBuilder.toString())) {
            // Drops the trailing comma, e.g. "a,b," becomes "a,b", before it fills the
            // course_exist message.
            String tmp = stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(","));
            ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.course_exist, tmp));
        }
        // If every selected course already exists there, or nothing was selected, no move is
        // started.
        if(courseList.size() > 0) {
            LocalCourseFragment.accessMoveCourses(fragment, courseList, path);
        }
    }
}
