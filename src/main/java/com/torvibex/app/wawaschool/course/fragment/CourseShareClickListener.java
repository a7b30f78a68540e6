/*
 * Shows the details of a tapped course. The CourseInfo that CourseListAdapter stored as the view's
 * tag is passed to a new CourseActionHelper built on the owning fragment's activity. A view
 * without a tag does nothing.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseShareClickListener implements View.OnClickListener {
    final CourseListAdapter owner;

    CourseShareClickListener(CourseListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null) {
            CourseActionHelper courseActionHelper = new CourseActionHelper(owner.owner.getActivity());
            courseActionHelper.showCourseDetails(courseInfo);
        }
    }
}
