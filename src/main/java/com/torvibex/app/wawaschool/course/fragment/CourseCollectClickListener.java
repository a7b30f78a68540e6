/*
 * Handles a tap on a course row's collect control. It reads the CourseInfo that CourseListAdapter
 * stored as the view's tag and passes it to CourseActionHelper.collect.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseCollectClickListener implements View.OnClickListener {
    final CourseListAdapter owner;

    CourseCollectClickListener(CourseListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null) {
            // Before collecting, the course's numeric id is copied into microId as a string and
            // resourceType is set to 1, replacing whatever the item held.
            courseInfo.setMicroId(String.valueOf(courseInfo.getId()));
            courseInfo.setResourceType(1);
            CourseActionHelper courseActionHelper = new CourseActionHelper(owner.owner.getActivity());
            courseActionHelper.collect(courseInfo);
        }
    }
}
