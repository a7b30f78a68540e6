/*
 * Runnable that tells a MyCourseListFragment's refresh layout that its footer refresh has
 * completed.
 */
package com.torvibex.app.wawaschool.course.fragment;

class MyCourseFooterRefreshRunnable implements Runnable {
    final MyCourseListFragment fragment;

    MyCourseFooterRefreshRunnable(MyCourseListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshLayout.onFooterRefreshComplete();
    }
}
