/*
 * Navigates the fragment to the location stored in the clicked course's path, taken from a fixed
 * list position, unless the fragment is in edit mode (editMode 1).
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

/**
 * 打开课程所在文件夹的监听器
 *
 */
class CourseFolderOpenListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    CourseFolderOpenListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode != 1) {
            // 编辑状态点击路径不执行打开操作
            LocalCourseInfo courseInfo = fragment.courses.get(position);
            // The course's own path is passed, not its parent; what gets opened from it is up to
            // accessLoadFolder.
            LocalCourseFragment.accessLoadFolder(fragment, courseInfo.mPath);
        }

    }
}
