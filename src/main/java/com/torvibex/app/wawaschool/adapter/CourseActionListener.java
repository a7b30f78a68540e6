/*
 * Callback for share and collect taps on rows built by the course adapter.
 */
package com.torvibex.app.wawaschool.adapter;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

public interface CourseActionListener {
	
	void onShareClick(CourseInfo course);
	
	void onCollectClick(CourseInfo course);
}
