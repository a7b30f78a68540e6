/*
 * Closes the new folder dialog when the cancel view is clicked, without calling its confirm
 * callback.
 */
package com.torvibex.app.wawaschool.course.views;

import android.view.View;

class NewFolderCancelListener implements View.OnClickListener {
	
	final NewFolderDialog dialog;
	
	NewFolderCancelListener(NewFolderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
