/*
 * Opens the course at a fixed list position when its item is clicked outside edit mode. If the
 * fragment reports the course's path as still uploading, a toast is shown and the course is not
 * opened.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.text.TextUtils;
import android.view.View;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * 课程打开监听器
 *
 */
class CourseOpenListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    CourseOpenListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode != 1) {
            // 编辑状态点击item不执行打开操作
            LocalCourseInfo courseInfo = fragment.courses.get(position);
            // The uploading check needs a non-null course with a non-empty path; when either is
            // missing, the course goes straight to accessOpenCourse.
            if (courseInfo != null && !TextUtils.isEmpty(courseInfo.mPath)
                    && LocalCourseFragment.accessIsCourseUploading(fragment, courseInfo.mPath)) {
                ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.uploading));
            } else {
                if (fragment.editMode == 1) {
                    fragment.exitEditMode();
                }
                LocalCourseFragment.accessOpenCourse(fragment, courseInfo);
            }
        }
    }
}
