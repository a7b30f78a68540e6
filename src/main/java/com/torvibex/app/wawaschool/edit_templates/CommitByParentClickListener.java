/*
 * Forwards each click on its view to the message helper's parent commit and keeps no state of its
 * own.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class CommitByParentClickListener implements View.OnClickListener{

	private final MessageTemplatesHelper helper;
	
	CommitByParentClickListener(MessageTemplatesHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		helper.commitMessageByParent();
	}
}
