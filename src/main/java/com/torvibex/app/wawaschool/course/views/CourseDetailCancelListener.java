/*
 * Closes the course detail dialog without saving anything by dismissing it when the cancel view is
 * clicked.
 */
package com.torvibex.app.wawaschool.course.views;

import android.view.View;

/**
 * 取消填写课件情况，不必保存数据
 *
 */
class CourseDetailCancelListener implements View.OnClickListener {
	
	final CourseDetailDialog dialog;

	CourseDetailCancelListener(CourseDetailDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
	
}
