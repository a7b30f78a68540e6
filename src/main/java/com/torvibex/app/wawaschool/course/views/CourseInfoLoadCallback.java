/*
 * Shows loaded course info in the course detail dialog by closing its loading dialog and copying
 * the name, knowledge and description into the matching edit fields.
 */
package com.torvibex.app.wawaschool.course.views;

import com.calnolix.apps.iemaker.base.CourseInfoListener;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;

import java.util.ArrayList;

/**
 * 课件加载回调类，用于课件加载结果显示处理
 *
 */
class CourseInfoLoadCallback implements CourseInfoListener {
	final CourseDetailDialog dialog;
	
	CourseInfoLoadCallback(CourseDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCourseInfoChanged(String name, String knowledge,
			String dscp, long duration,
			final ArrayList<RecordItem> recordItems,
			final ArrayList<RecordTrackItem> recordTrackItems) {
		// The loading dialog is closed before any field is touched, so it closes even when none of
		// the edit fields exist.
		dialog.dismissLoadingDialog();
		if (dialog.mTitleEdit != null) {
			dialog.mTitleEdit.setText(name);
		}
		if (dialog.mKnowledgeEdit != null) {
			dialog.mKnowledgeEdit.setText(knowledge);
		}
		if (dialog.mDscpEdit != null) {
			dialog.mDscpEdit.setText(dscp);
		}
	}

}
