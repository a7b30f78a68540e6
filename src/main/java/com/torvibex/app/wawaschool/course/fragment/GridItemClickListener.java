/*
 * Opens the course behind a tapped grid cell: grid type 2 shows its course info, and any other
 * type plays it.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.common.IntentHelper;
import com.torvibex.app.wawaschool.pojo.CourseInfo;

class GridItemClickListener implements View.OnClickListener {
    final GridItemAdapterHelper adapterHelper;

    GridItemClickListener(GridItemAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    @Override
    public void onClick(View v) {
        CourseInfo courseInfo = (CourseInfo) v.getTag();
        // The fragment's clicking flag is set before opening and is not cleared here, so later
        // taps on any cell do nothing until the flag is reset.
        if (courseInfo != null && !adapterHelper.fragment.clicking) {
            adapterHelper.fragment.clicking = true;
            if (adapterHelper.fragment.gridType == 2) {
                adapterHelper.fragment.openCourseInfo(courseInfo);
            } else {
                IntentHelper.playCourseWithCallback(adapterHelper.fragment.getActivity(), courseInfo, null);
            }
        }
    }
}
