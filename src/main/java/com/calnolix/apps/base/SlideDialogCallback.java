/*
 * Receives the dialog whose button was clicked, through SlideDialogClickListener.
 */
package com.calnolix.apps.base;

import android.content.DialogInterface;

public interface SlideDialogCallback {
	void onConfirm(DialogInterface dialog);
}
