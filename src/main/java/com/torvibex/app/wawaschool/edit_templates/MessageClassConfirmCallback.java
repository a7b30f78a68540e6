/*
 * Applies a confirmed class choice to the message helper's shared fields and shows the chosen text
 * in the cached class row.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;

class MessageClassConfirmCallback implements ConfirmCallback {

	private final MessageTemplatesHelper helper;
	
	MessageClassConfirmCallback(MessageTemplatesHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onConfirm(Dialog dialog, int which, ChoiceItemData data) {
		// An index at or beyond the class list size, or null data, is ignored, so the previous
		// class stays.
		if (which < helper.mClassList.size() && data != null) {
			// Choosing a different class drops the teacher list, text and index (-1 means none),
			// so a teacher chosen for the old class is not kept; choosing the same class again
			// keeps them.
			if (helper.mCurClassIndex != which) {
				if (helper.mTeacherList != null) {
					helper.mTeacherList.clear();
				}
				if (helper.mTeacherEdit != null) {
					helper.mTeacherEdit.setText(null);
				}
				helper.mCurTeacherIndex = -1;
			}
			
			helper.mCurClassIndex = which;
			helper.mClass = data;
			
			if (helper.mClassEdit != null) {
				helper.mClassEdit.setText(helper.mClass.getmText());
			}
		}
	}

}
