/*
 * Reports option index 0 and the dialog to the select listener, if one is set, then dismisses the
 * dialog in either case.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class HomeworkTypeOption0ClickListener implements OnClickListener {
       final NewHomeworkTypeDialog dialog;
	
	HomeworkTypeOption0ClickListener(NewHomeworkTypeDialog homeworkTypeDialog) {
		dialog = homeworkTypeDialog;
	}

	public void onClick(View v) {
		if (dialog.mSelectListener != null) {
			dialog.mSelectListener.onClick(0, dialog);
		}
		dialog.dismiss();
	}
}
