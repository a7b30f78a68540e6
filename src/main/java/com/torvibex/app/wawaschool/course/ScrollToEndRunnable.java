/*
 * Posted by addItem, so the scroll runs after layout, when the container's new width has been
 * measured.
 */
package com.torvibex.app.wawaschool.course;

class ScrollToEndRunnable implements Runnable {

	final MergeActivity activity;
	
	ScrollToEndRunnable(MergeActivity mergeActivity) {
		activity = mergeActivity;
	}
	
	@Override
	public void run() {
		int width = activity.container.getMeasuredWidth();
		activity.scrollLayout.smoothScrollTo(width, 0);
	}

}
