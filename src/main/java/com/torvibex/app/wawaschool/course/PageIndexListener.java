/*
 * Receives playback index changes and posts a PageIndexUpdater to the activity handler, so the
 * time text is set on that handler's thread.
 */
package com.torvibex.app.wawaschool.course;

import com.calnolix.apps.iemaker.base.playback.IndexListener;

class PageIndexListener implements IndexListener {
	final MergeActivity activity;

	PageIndexListener(MergeActivity activity) {
		this.activity = activity;
	}

	public void onIndexChanged(int index) {
		activity.handler.post(new PageIndexUpdater(this, index));
	}
}
