/*
 * Plays a course from its resource URL when its sharescreen control is tapped. The path and the
 * course nickname go to the owning WawaTvFragment's playShared.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.View;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CourseDownloadClickListener implements View.OnClickListener {
    final CourseListAdapter owner;

    CourseDownloadClickListener(CourseListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CourseInfo courseInfo = (CourseInfo) view.getTag();
        if (courseInfo != null && courseInfo.getResourceurl() != null) {
            String path = courseInfo.getResourceurl();
            // A trailing .zip is cut off at the last dot, so a/b/course.zip becomes a/b/course.
            // Any other URL passes unchanged.
            if (path.endsWith(".zip")) {
                path = path.substring(0, path.lastIndexOf("."));
            }
            owner.owner.playShared(path, courseInfo.getNickname());
        }
    }
}
