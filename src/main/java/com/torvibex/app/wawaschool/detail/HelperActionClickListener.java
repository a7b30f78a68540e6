/*
 * On tap, fetches reply parameters from the activity's current detail helper and passes them
 * straight to that helper's upload call.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;

import java.io.Serializable;

class HelperActionClickListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	HelperActionClickListener(DetailsActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View view) {
		Serializable replayParams = activity.detailHelper.getReplayParams();
		activity.detailHelper.sendUpload(replayParams);
	}
}
