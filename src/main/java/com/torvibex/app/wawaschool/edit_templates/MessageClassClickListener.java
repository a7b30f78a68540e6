/*
 * On a tap of the class row, this caches the row's text view in the helper once, so the confirm
 * callback can fill it, then calls showClassesTeacherChoice.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class MessageClassClickListener implements View.OnClickListener{

	private final MessageTemplatesHelper helper;
	
	MessageClassClickListener(MessageTemplatesHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		if (helper.mClassEdit == null) {
			helper.mClassEdit = (TextView)v.findViewById(R.id.text);
		}
		
		helper.showClassesTeacherChoice();
	}
}
