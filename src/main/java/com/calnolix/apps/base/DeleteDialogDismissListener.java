/*
 * Closes the warning dialog on any click. ThumbnailDeleteHandler uses it for the notice that
 * refuses to delete the only page, so nothing else changes.
 */
package com.calnolix.apps.base;

import android.view.View;

import com.galtalin.tools.DialogHelper.WarningDialog;

class DeleteDialogDismissListener implements View.OnClickListener {
	final ThumbnailDeleteHandler owner;
	private final WarningDialog dialog;

	DeleteDialogDismissListener(ThumbnailDeleteHandler owner, WarningDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
