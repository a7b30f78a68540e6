/*
 * Implements the marker callback and does nothing but hold its details activity.
 */
package com.torvibex.app.wawaschool.detail;

class DetailsActivityCallback implements DetailActionCallback {
	final DetailsActivity activity;
	
	DetailsActivityCallback(DetailsActivity activity_) {
		activity = activity_;
	}

}
