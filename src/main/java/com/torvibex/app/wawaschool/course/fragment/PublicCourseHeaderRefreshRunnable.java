/*
 * Runnable that completes a PublicCourseListFragment's header refresh. It labels the refresh with
 * a string resource followed by the current local date and time, and does nothing once the
 * fragment is detached.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.galtalin.apps.weike.wawaweike.R;

import java.util.Date;

class PublicCourseHeaderRefreshRunnable implements Runnable {
    final PublicCourseListFragment fragment;

    PublicCourseHeaderRefreshRunnable(PublicCourseListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (this.fragment.getActivity() != null) {
            String updatetime = this.fragment.getActivity().getString(R.string.cs_update_time) + new Date().toLocaleString();
            this.fragment.refreshView.onHeaderRefreshComplete(updatetime);
        }
    }
}
