/*
 * Shows the details of the course tagged on the tapped detail button, using a new
 * CourseActionHelper for the fragment's activity. A tap on a view without a CourseInfo tag does
 * nothing.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class GridItemDetailListener implements View.OnClickListener {
    final GridItemAdapterHelper adapterHelper;

    GridItemDetailListener(GridItemAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    @Override
    public void onClick(View v) {
        CourseInfo courseInfo = (CourseInfo) v.getTag();
        if (courseInfo != null) {
            new CourseActionHelper(adapterHelper.fragment.getActivity()).showCourseDetails(courseInfo);
        }
    }
}
