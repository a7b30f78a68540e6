package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class NewHomeworkTypeCancelListener implements OnClickListener {
       final NewHomeworkTypeDialog dialog;
	
	NewHomeworkTypeCancelListener(NewHomeworkTypeDialog newhomeworktypedialog) {
		dialog = newhomeworktypedialog;
	}

	/**
	 * Uses cancel rather than dismiss, so a cancel listener set on the dialog is called.
	 */
	public void onClick(View v) {
		dialog.cancel();
	}
}
