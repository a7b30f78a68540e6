/*
 * Handles confirmation of the move-to-folder dialog. It takes the folder chosen from the
 * fragment's localMoveFolders list and keeps only the selected courses whose file name is not yet
 * in that folder, warning about the others. The rest go, with the target path, to
 * accessMoveCourseList. Selected courses are found through indexes in the fragment's
 * pendingSelection into its courses list.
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
 * 课程移动到指定文件夹监听器
 */
class CourseMoveToFolderListener implements SingleChoiceDialog.ConfirmCallback {
    final LocalCourseFragment fragment;

    CourseMoveToFolderListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Dialog dialog, int index, String value) {
        String path = fragment.localMoveFolders.get(index).mPath;
        // Picking the folder that the fragment records as the current parent path ends the
        // callback without any move or message.
        if (path.equals(fragment.currentParentPath) ) {
            return;
        }
        // The target needs a trailing separator because file names are appended to it directly.
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        List<LocalCourseInfo> infos = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        if(fragment.pendingSelection != null && fragment.pendingSelection.size() > 0) {
            for(Integer position : fragment.pendingSelection) {
                String tmp = path + FileUtils.getFileName(fragment.courses.get(position.intValue()).mPath);
                if(!new File(tmp).exists()) {
                    infos.add(fragment.courses.get(position.intValue()));
                } else {
                    stringBuilder.append(FileUtils.getFileName(fragment.courses.get(position.intValue()).mPath)).append(",");
                }
            }
        }
        if(!TextUtils.isEmpty(stringBuilder.toString())) {
            // Cuts the last comma, e.g. "a,b," gives "a,b", for the course_exist message.
            String tmp = stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(","));
            ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.course_exist, tmp));
        }

        if(infos.size() > 0) {
            LocalCourseFragment.accessMoveCourseList(fragment, infos, path);
        }

    }
}
