/*
 * Routes badge updates to the home screen's bottom view, passing id and value through unchanged.
 */
package com.torvibex.app.wawaschool;

class HomeBadgeListener implements BadgeListener {

	final HomeActivity activity;

	HomeBadgeListener(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void updateBadge(int id, int value) {
		activity.bottomView.showBadgeView(id, value);
	}
}
