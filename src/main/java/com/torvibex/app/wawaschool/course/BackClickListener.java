/*
 * Forwards a view click to the merge activity's back handling, as if the device back key were
 * pressed.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MergeActivity activity;
	BackClickListener(MergeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
