/*
 * Tells the save handler to discard, then closes the dialog; mSaveHandler must be non-null,
 * because no check guards it.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class SaveDialogDiscardListener implements OnClickListener {
       final SaveDialog dialog;
	
	SaveDialogDiscardListener(SaveDialog savedialog) {
		dialog = savedialog;
	}

	public void onClick(View v) {
		dialog.mSaveHandler.discard();
		dialog.dismiss();
	}
}
