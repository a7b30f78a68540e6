/*
 * Listener for the existing-file prompt's cancel button; it only dismisses that prompt and starts
 * no import.
 */
package com.calnolix.apps.base.widgets;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ImportOverwriteCancelListener implements OnClickListener {

	final ImportOverwriteClickListener parentListener;

	ImportOverwriteCancelListener(
			ImportOverwriteClickListener listener) {
		parentListener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
