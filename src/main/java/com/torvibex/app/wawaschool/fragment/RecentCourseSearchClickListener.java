/*
 * Click listener that opens course search by calling the recent-course fragment's
 * enterSearchCourse, no matter which view was clicked.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class RecentCourseSearchClickListener implements View.OnClickListener {

    final RecentCourseListFragment fragment;

    RecentCourseSearchClickListener(RecentCourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.enterSearchCourse();
    }
}
