/*
 * Click handler for a course row's collect view, which passes its bound course to the adapter's
 * course listener.
 */
package com.torvibex.app.wawaschool.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.torvibex.app.wawaschool.pojo.CourseInfo;

class CollectClickListener implements OnClickListener {

	final CourseAdapter adapter;
	private final CourseInfo course;
	
	CollectClickListener(CourseAdapter adapter, CourseInfo course) {
		this.adapter = adapter;
		this.course = course;
	}
	
	@Override
	public void onClick(View view) {
		
		// The listener is read at click time, so one set after binding still gets the tap, and a
		// null listener makes the click do nothing.
		if (adapter.courseListener != null) {
			adapter.courseListener.onCollectClick(course);
		}
	}

}
