/*
 * Smoothly scrolls the activity's scroll layout to the x offset equal to the container's measured
 * width.
 */
package com.torvibex.app.wawaschool.course;

class ScrollRunnable implements Runnable {
	final MergeActivity activity;
	ScrollRunnable(MergeActivity activity) {
		this.activity = activity;
	}
	public void run() {
		int width = activity.container.getMeasuredWidth();
		activity.scrollLayout.smoothScrollTo(width, 0);
	}
}
