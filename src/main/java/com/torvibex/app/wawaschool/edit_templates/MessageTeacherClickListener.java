/*
 * On a tap of the teacher row, this caches the row's text view in the helper once, so the confirm
 * callback can fill it, then calls showTeacherChoice.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class MessageTeacherClickListener implements View.OnClickListener{

	private final MessageTemplatesHelper helper;
	
	MessageTeacherClickListener(MessageTemplatesHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		if (helper.mTeacherEdit == null) {
			helper.mTeacherEdit = (TextView)v.findViewById(R.id.text);
		}
		
		helper.showTeacherChoice();
	}
}
