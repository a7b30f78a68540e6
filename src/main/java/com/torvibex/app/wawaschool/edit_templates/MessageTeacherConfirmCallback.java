/*
 * Stores a confirmed teacher choice in the message helper and shows its text in the cached teacher
 * row.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;

class MessageTeacherConfirmCallback implements ConfirmCallback {

	private final MessageTemplatesHelper helper;
	
	MessageTeacherConfirmCallback(MessageTemplatesHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onConfirm(Dialog dialog, int which, ChoiceItemData data) {
		// mTeacherList must not be null here. An out-of-range index or null data is ignored, which
		// keeps the previous teacher and index.
		if (which < helper.mTeacherList.size() && data != null) {
			helper.mCurTeacherIndex = which;
			helper.mTeacher = data;
			
			if (helper.mTeacherEdit != null) {
				helper.mTeacherEdit.setText(helper.mTeacher.getmText());
			}
		}
	}

}
