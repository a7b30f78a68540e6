/*
 * Stores the orientation picked in the orientation dialog on the course, saves it through the
 * fragment's localCourseDao when one exists, and then opens the course.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.views.OrientationSelectDialog;

/**
 * 课程方向监听器
 *
 */
class CourseOrientationListener implements OrientationSelectDialog.SelectHandler {
    final LocalCourseFragment fragment;
    private final LocalCourseInfo info;

    CourseOrientationListener(LocalCourseFragment fragment, LocalCourseInfo info) {
        this.fragment = fragment;
        this.info = info;
    }


    @Override
    public void orientationSelect(int mOrientation) {
        info.mOrientation = mOrientation;
        // Without a DAO, the orientation lives only on the in-memory course object; the course is
        // still opened.
        if (fragment.localCourseDao != null) {
            fragment.localCourseDao.addOrUpdateLocalCourseDTO(info.toLocalCourseDTO());
        }
        LocalCourseFragment.accessOpenCourse(fragment, info);

    }
}
