/*
 * Receives the course whose share text was tapped in a CourseListAdapter row.
 */
package com.torvibex.app.wawaschool.adapter;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

public interface CourseClickCallback {
    void onCourseClick(CourseInfo courseInfo);
}
