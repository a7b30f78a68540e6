/*
 * Runnable that tells a PublicCourseListFragment's refresh view that its footer refresh has
 * completed.
 */
package com.torvibex.app.wawaschool.course.fragment;

class PublicCourseFooterRefreshRunnable implements Runnable {
    final PublicCourseListFragment fragment;

    PublicCourseFooterRefreshRunnable(PublicCourseListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshView.onFooterRefreshComplete();
    }
}
