/*
 * Opens the detail view of the course at a fixed list position when it is clicked outside edit
 * mode. A course whose path the fragment reports as uploading gets a toast instead of details.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.text.TextUtils;
import android.view.View;

import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.galtalin.apps.weike.wawaweike.R;

/**
 * 课程详情监听器
 *
 */
class CourseDetailClickListener implements View.OnClickListener {
    final LocalCourseFragment fragment;
    private final int position;

    CourseDetailClickListener(LocalCourseFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode != 1) {
            // 编辑状态点击item不执行打开操作
            LocalCourseInfo courseInfo2 = fragment.courses.get(position);
            // The upload check only runs for a non-null course with a non-empty path; otherwise
            // showCourseDetail receives the course as is, which may be null.
            if (courseInfo2 != null && !TextUtils.isEmpty(courseInfo2.mPath)
                    && LocalCourseFragment.accessIsCourseUploading(fragment, courseInfo2.mPath)) {
                ToastUtils.showToastText(fragment.getActivity(), fragment.getString(R.string.uploading));
            } else {
                fragment.showCourseDetail(courseInfo2);
            }
        }
    }
}
