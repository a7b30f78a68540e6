/*
 * Removes a merge item when its delete button is clicked; the item view is two parents above the
 * clicked button.
 */
package com.torvibex.app.wawaschool.course;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {
	final MergeActivity activity;
	DeleteItemClickListener(MergeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		View view = (View)v.getParent().getParent();
		activity.removeItem(view);
	}
}
