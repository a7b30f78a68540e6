/*
 * Closes the dialog whose button was pressed; the which argument is ignored, so any button wired
 * here simply dismisses.
 */
package com.calnolix.apps.base.widgets;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ImportDismissClickListener implements OnClickListener {
	final ImportDialog importDialog;

	ImportDismissClickListener(ImportDialog dialog) {
		importDialog = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
