/*
 * Runnable posted to the activity handler that writes the playback index, formatted by the
 * activity, into the elapsed-time text.
 */
package com.torvibex.app.wawaschool.course;

class PageIndexUpdater implements Runnable {
	final PageIndexListener listener;
	private final int index;

	PageIndexUpdater(PageIndexListener listener, int index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	public void run() {
		listener.activity.timeText.setText(listener.activity.formatTime(index));
	}
}
