/*
 * On the save-exit dialog's button, deletes the files produced by merging, then closes the
 * activity.
 */
package com.torvibex.app.wawaschool.course;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.common.DialogClickCallback;

class SaveExitDialogListener implements DialogClickCallback {
	final MergeActivity activity;
	
	SaveExitDialogListener(MergeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog) {
		activity.deleteMergedFiles();
		activity.finish();
	}
}
