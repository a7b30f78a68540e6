/*
 * Opens the grid fragment's share popup for one course.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

class GridItemShareListener implements View.OnClickListener {
    final GridItemAdapterHelper adapterHelper;

    private final View view;

    GridItemShareListener(GridItemAdapterHelper adapterHelper, View view) {
        this.adapterHelper = adapterHelper;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CourseInfo courseInfo = (CourseInfo) v.getTag();
        if (courseInfo != null) {
            // The course is stored as the fragment's selectedCourse before the popup opens. The
            // cell view given at construction, not the clicked button, is what showPopup receives.
            adapterHelper.fragment.selectedCourse = courseInfo;
            adapterHelper.fragment.shareController.showPopup(view);
        }
    }
}
