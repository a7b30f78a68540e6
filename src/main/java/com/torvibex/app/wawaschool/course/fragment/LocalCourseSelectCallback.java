/*
 * Callback through which a selected local course is handed to whoever implements it.
 */
package com.torvibex.app.wawaschool.course.fragment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

public interface LocalCourseSelectCallback {
    void onLocalCourseSelected(LocalCourseInfo localCourseInfo);
}
