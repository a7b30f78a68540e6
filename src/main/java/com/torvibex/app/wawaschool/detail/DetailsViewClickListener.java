/*
 * Forwards a tap to the details activity's solve-state setter, along with the view that was
 * tapped.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;

class DetailsViewClickListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	DetailsViewClickListener(DetailsActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View view) {
		activity.setSolveState(view);
	}
}
