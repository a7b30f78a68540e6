/*
 * Reports option index 3 to the select listener when one exists, then dismisses the dialog whether
 * or not it was called.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class HomeworkTypeOption3ClickListener implements OnClickListener {
       final NewHomeworkTypeDialog dialog;
	
	HomeworkTypeOption3ClickListener(NewHomeworkTypeDialog homeworkTypeDialog) {
		dialog = homeworkTypeDialog;
	}

	public void onClick(View v) {
		if (dialog.mSelectListener != null) {
			dialog.mSelectListener.onClick(3, dialog);
		}
		dialog.dismiss();
	}
}
