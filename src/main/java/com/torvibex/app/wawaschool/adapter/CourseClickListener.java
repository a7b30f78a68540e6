/*
 * Bound to one row's share view, it reads the adapter's callback at click time. A callback set
 * after binding still applies, and a null callback ignores the tap.
 */
package com.torvibex.app.wawaschool.adapter;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseClickListener implements View.OnClickListener {
    private final CourseInfo info;
    final CourseListAdapter adapter;

    CourseClickListener(CourseListAdapter adapter, CourseInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public void onClick(View v) {
        if(this.adapter.clickCallback != null) {
            this.adapter.clickCallback.onCourseClick(this.info);
        }

    }
}
