/*
 * Closes the rename dialog when the cancel view is clicked, without calling its confirm callback.
 */
package com.torvibex.app.wawaschool.course.views;

import android.view.View;

class RenameCancelListener implements View.OnClickListener {
	
	final RenameDialog dialog;
	
	RenameCancelListener(RenameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
