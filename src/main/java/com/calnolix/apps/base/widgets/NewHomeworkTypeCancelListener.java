/*
 * Calls cancel on the type dialog instead of dismiss, so no option index reaches the select
 * listener.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class NewHomeworkTypeCancelListener implements OnClickListener {
       final NewHomeworkTypeDialog dialog;
	
	NewHomeworkTypeCancelListener(NewHomeworkTypeDialog homeworkTypeDialog) {
		dialog = homeworkTypeDialog;
	}

	public void onClick(View v) {
		dialog.cancel();
	}
}
