/*
 * Runnable that sets the home activity's loadedFlag back to false each time it runs.
 */
package com.torvibex.app.wawaschool;

class HomeFlagResetTask implements Runnable {

	final HomeActivity activity;

	HomeFlagResetTask(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadedFlag = false;
	}
}
