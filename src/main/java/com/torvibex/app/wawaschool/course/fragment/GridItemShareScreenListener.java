/*
 * Sends a course's resource URL and nickname to the grid fragment's sendSharePlay when its
 * share-screen button is tapped.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

class GridItemShareScreenListener implements View.OnClickListener {
    final GridItemAdapterHelper adapterHelper;

    GridItemShareScreenListener(GridItemAdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    @Override
    public void onClick(View v) {
        CourseInfo courseInfo = (CourseInfo) v.getTag();
        if (courseInfo != null && courseInfo.getResourceurl() != null) {
            String url = courseInfo.getResourceurl();
            // A trailing .zip is cut at the last dot, so a URL ending in course.zip is sent ending
            // in course. Other URLs pass unchanged, and a null URL skips the send.
            if (url.endsWith(".zip")) {
                url = url.substring(0, url.lastIndexOf("."));
            }
            adapterHelper.fragment.sendSharePlay(url, courseInfo.getNickname());
        }
    }
}
