/*
 * Sends option index 1 with the dialog to the select listener when present, and always dismisses
 * the dialog after that.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class HomeworkTypeOption1ClickListener implements OnClickListener {
       final NewHomeworkTypeDialog dialog;
	
	HomeworkTypeOption1ClickListener(NewHomeworkTypeDialog homeworkTypeDialog) {
		dialog = homeworkTypeDialog;
	}

	public void onClick(View v) {
		if (dialog.mSelectListener != null) {
			dialog.mSelectListener.onClick(1, dialog);
		}
		dialog.dismiss();
	}
}
