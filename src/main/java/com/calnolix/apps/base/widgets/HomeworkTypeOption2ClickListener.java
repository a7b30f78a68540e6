/*
 * Passes option index 2 and the dialog to the select listener, if set, and then closes the dialog
 * regardless.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class HomeworkTypeOption2ClickListener implements OnClickListener {
       final NewHomeworkTypeDialog dialog;
	
	HomeworkTypeOption2ClickListener(NewHomeworkTypeDialog homeworkTypeDialog) {
		dialog = homeworkTypeDialog;
	}

	public void onClick(View v) {
		if (dialog.mSelectListener != null) {
			dialog.mSelectListener.onClick(2, dialog);
		}
		dialog.dismiss();
	}
}
