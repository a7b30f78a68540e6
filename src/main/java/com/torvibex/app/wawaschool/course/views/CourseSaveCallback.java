/*
 * Finishes a course save for the detail dialog: on success it moves the saved course, records it
 * in the database and tells any update listener; either way it closes the loading and detail
 * dialogs.
 */
package com.torvibex.app.wawaschool.course.views;

import com.calnolix.apps.iemaker.base.SaveResultListener;

/**
 * 用于课件信息填写更新完成后，执行课件数据库信息更新回调
 *
 */
class CourseSaveCallback implements SaveResultListener {
	
	final CourseDetailDialog dialog;
	
	CourseSaveCallback(CourseDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSaveResult(boolean result, String token, String path, 
			long duration, String cover, String dcimg) {
		dialog.dismissLoadingDialog();
		if (result) {
			String newPath = dialog.moveCourse(path);
			// Both the moved path and the path reported by the save are passed on.
			dialog.saveCourseToDB(newPath, path, duration, cover, dcimg);
			if (dialog.mCourseDetailUpdateListener != null) {
				dialog.mCourseDetailUpdateListener.onCourseDetailUpdate();
			}
		}
		dialog.dismiss();
	}
}
