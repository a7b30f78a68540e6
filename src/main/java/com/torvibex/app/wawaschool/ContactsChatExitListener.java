/*
 * Dialog button handler that dismisses the dialog, calls finishAll on the activity's stack, then
 * sends the user back to login.
 */
package com.torvibex.app.wawaschool;

import android.content.DialogInterface;

class ContactsChatExitListener implements DialogInterface.OnClickListener {

	final ContactsChatDialogActivity activity;

	ContactsChatExitListener(ContactsChatDialogActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.getActivityStack().finishAll();
		activity.returnToLogin();
	}
}
