/*
 * Turns a tap on any view into the details activity's own back-press handling, so that view works
 * as a back button.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	BackClickListener(DetailsActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
