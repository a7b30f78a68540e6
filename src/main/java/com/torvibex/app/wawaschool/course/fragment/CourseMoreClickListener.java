/*
 * Opens the owner's share popup for a tapped course. The CourseInfo from the view's tag is stored
 * in WawaTvFragment.courseInfo before shareHelper.showPopup is called with the row view captured
 * at bind time. A view without a tag does nothing.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseMoreClickListener implements View.OnClickListener {
    final CourseListAdapter owner;
    private final View anchorView;

    CourseMoreClickListener(CourseListAdapter owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null) {
            owner.owner.courseInfo = courseInfo;
            owner.owner.shareHelper.showPopup(anchorView);
        }
    }
}
