/*
 * Responds to a cancel event by dismissing the DialogInterface it receives.
 */
package com.calnolix.apps.base.widgets;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class ImportCancelListener implements OnCancelListener {
	final ImportDialog importDialog;

	ImportCancelListener(ImportDialog dialog) {
		importDialog = dialog;
	}

	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
