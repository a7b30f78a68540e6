/*
 * Cancel-button handler for the password dialog: it closes the clicked dialog and then the loading
 * progress dialog, if one was given, which ends the loading screen.
 */
package com.torvibex.app.wawaschool.course.pdf;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 对话框的请求监听
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final PdfOpenHandler parent;
	private final ProgressDialog dialog;
	
	DismissClickListener(PdfOpenHandler parent, ProgressDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
	}
}
