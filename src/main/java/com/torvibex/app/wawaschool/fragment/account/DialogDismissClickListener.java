/*
 * Dialog button handler that only dismisses the dialog. The stored fragment is not used, so the
 * screen stays where it is.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final BasicInfoFragment fragment;
	
	DialogDismissClickListener(BasicInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
