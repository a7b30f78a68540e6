/*
 * Plays the course on click by passing the dialog's context and course info to
 * IntentHelper.playCourseWithCallback, with no callback.
 */
package com.torvibex.app.wawaschool.course.views;

import android.view.View;

import com.torvibex.app.wawaschool.common.IntentHelper;

/**
 * 用来播放课件
 *
 */
class CourseDetailShareListener implements View.OnClickListener {
	
	final CourseDetailDialog dialog;

	CourseDetailShareListener(CourseDetailDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		IntentHelper.playCourseWithCallback(dialog.mContext, dialog.courseInfo, null);
	}
	
}
