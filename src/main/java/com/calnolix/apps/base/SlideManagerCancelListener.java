/*
 * When its dialog is cancelled, the manager starts a new document.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

class SlideManagerCancelListener implements DialogInterface.OnCancelListener {
	final SlideManager manager;
	SlideManagerCancelListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		manager.newDocument();
	}
}
