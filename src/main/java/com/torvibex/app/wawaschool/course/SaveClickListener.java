/*
 * Save button handler that opens the save dialog only when the strip holds an item besides the add
 * tile.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final MergeActivity activity;
	
	SaveClickListener(MergeActivity mergeActivity) {
		activity = mergeActivity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.container.getChildCount() != 1) {
			activity.showSaveDialog();
		}
	}

}
