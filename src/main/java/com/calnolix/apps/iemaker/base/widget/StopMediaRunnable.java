/*
 * Runnable posted by SharePlayingTimerTask that calls stopMediaPlay on the task's dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

class StopMediaRunnable implements Runnable {

	final SharePlayingTimerTask task;

	StopMediaRunnable(SharePlayingTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.dialog.stopMediaPlay();
	}

}
