/*
 * Closes the merge activity when the exit dialog's button is clicked; unlike the save-exit
 * variant, no files are deleted first.
 */
package com.torvibex.app.wawaschool.course;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;

class ExitDialogListener implements DialogClickCallback {
	final MergeActivity activity;
	
	ExitDialogListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog) {
		activity.finish();
	}

}
