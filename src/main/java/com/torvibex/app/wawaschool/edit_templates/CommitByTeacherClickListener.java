/*
 * Forwards each click on its view to the message helper's teacher commit and keeps no state of its
 * own.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class CommitByTeacherClickListener implements View.OnClickListener{

	private final MessageTemplatesHelper helper;
	
	CommitByTeacherClickListener(MessageTemplatesHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		helper.commitMessageByTeacher();
	}
}
