/*
 * When the course detail dialog reports a change, reloads the folder the fragment currently shows
 * so the grid picks up the edited course data.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.views.CourseDetailDialog;

/**
 * 课程详细更新回调
 *
 */
class CourseDetailRefreshListener implements CourseDetailDialog.CourseDetailUpdateListener {
    final LocalCourseFragment fragment;

    CourseDetailRefreshListener(LocalCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCourseDetailUpdate() {
        LocalCourseFragment.accessReloadFolder(fragment, fragment.currentFolder);
    }
}
