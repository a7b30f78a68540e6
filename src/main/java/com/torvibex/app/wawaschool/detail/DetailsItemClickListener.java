/*
 * Handles taps on the share list: it closes the activity's share popup if one is open, then shares
 * using the tapped position.
 */
package com.torvibex.app.wawaschool.detail;

import android.view.View;
import android.widget.AdapterView;

class DetailsItemClickListener implements AdapterView.OnItemClickListener {
	final DetailsActivity activity;
	
	DetailsItemClickListener(DetailsActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup may not exist. It is dismissed before sharing begins.
		if (activity.sharePopup != null) {
			activity.sharePopup.dismiss();
		}
		activity.shareContent(position);
	}
}
