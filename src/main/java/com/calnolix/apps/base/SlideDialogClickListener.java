/*
 * Forwards any dialog button click to the callback's onConfirm, whatever its which value; a null
 * callback makes clicks do nothing.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

class SlideDialogClickListener implements DialogInterface.OnClickListener {
	private final SlideDialogCallback callback;
	
	SlideDialogClickListener(SlideDialogCallback callback) {
		this.callback = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onConfirm(dialog);
		}
	}
}
