/*
 * Closes the save dialog without calling the save handler, so nothing is saved or discarded.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class SaveDialogCancelListener implements OnClickListener {
       final SaveDialog dialog;
	
	SaveDialogCancelListener(SaveDialog savedialog) {
		dialog = savedialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
