/*
 * Cancelling the dialog it is attached to makes the manager create a new document.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

class SlideManagerDialogCancelListener implements DialogInterface.OnCancelListener {
	final SlideManager manager;
	SlideManagerDialogCancelListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		manager.newDocument();
	}
}
