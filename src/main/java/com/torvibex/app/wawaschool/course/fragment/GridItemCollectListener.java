/*
 * Collects the course behind a tapped collect button, using a new CourseActionHelper built for the
 * fragment's activity.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.CourseActionHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class GridItemCollectListener implements View.OnClickListener {
    final GridItemAdapterHelper adapterHelper;

    GridItemCollectListener(GridItemAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    @Override
    public void onClick(View v) {
        CourseInfo courseInfo = (CourseInfo) v.getTag();
        if (courseInfo != null) {
            // Before collecting, microId is set to the numeric id as text and the resource type is
            // forced to 1. These changes stay on the shared CourseInfo, which the type 2 cell
            // binding reads to choose its mark.
            courseInfo.setMicroId(String.valueOf(courseInfo.getId()));
            courseInfo.setResourceType(1);
            new CourseActionHelper(adapterHelper.fragment.getActivity()).collect(courseInfo);
        }
    }
}
