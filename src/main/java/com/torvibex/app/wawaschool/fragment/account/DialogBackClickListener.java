/*
 * Dialog button handler that closes the dialog and then leaves the fragment's screen by popping
 * the back stack, but only when the stack has an entry to pop.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

class DialogBackClickListener implements DialogInterface.OnClickListener{
	final BasicInfoFragment fragment;
	
	DialogBackClickListener(BasicInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		FragmentManager fm = fragment.getFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		}
	}

}
