/*
 * Dialog button handler for logging out. It dismisses the dialog, calls clearAll on the activity
 * stack, tells any registered account listener about the current account, then returns to login.
 */
package com.torvibex.app.wawaschool;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.chat.DemoApplication;
import com.torvibex.app.wawaschool.fragment.account.AccountListener;

class ContactsChatLogoutListener implements DialogInterface.OnClickListener {

	final ContactsChatDialogActivity activity;

	ContactsChatLogoutListener(ContactsChatDialogActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.getActivityStack().clearAll();
		// The account listener is optional; with none registered, the logout notice is skipped but
		// the return to login still runs.
		AccountListener listener = DemoApplication.getInstance().getAccountListener();
		if(listener != null){
			listener.onAccountLogout(DemoApplication.getInstance().getCurrentAccount());
		}

		activity.returnToLogin();
	}
}
