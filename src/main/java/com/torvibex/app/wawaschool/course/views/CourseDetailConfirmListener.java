/*
 * Handles the confirm click on the course detail dialog: it saves the entered details when the
 * dialog has no course info, and otherwise only dismisses it.
 */
package com.torvibex.app.wawaschool.course.views;

import android.view.View;

/**
 * 专门用来保存课件介绍内容情况
 *
 */
class CourseDetailConfirmListener implements View.OnClickListener {
	
	final CourseDetailDialog dialog;

	CourseDetailConfirmListener(CourseDetailDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if (dialog.courseInfo == null) {
			dialog.saveCourseDetail();
		} else {
			dialog.dismiss();
		}
	}
	
}
