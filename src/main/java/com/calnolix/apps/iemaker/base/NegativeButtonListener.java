/*
 * Passes the clicked dialog to a DialogCallback without regard to the button index; with a null
 * callback, clicks are ignored.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class NegativeButtonListener implements DialogInterface.OnClickListener {
    private final DialogCallback callback;

    NegativeButtonListener(DialogCallback callback) {
	this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	if (callback != null) {
	    callback.onDialogClick(dialog);
	}
    }
}
