/*
 * After unzipping, sets the manager's work dir to the extracted folder, loads its head path and
 * clears dirty.
 */
package com.calnolix.apps.base;

class SlideUnzipCallback implements Runnable {
	final SlideUnzipTask task;

	SlideUnzipCallback(SlideUnzipTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.manager.workDir = task.destDir;

		task.manager.loadHeadPath();
		task.manager.dirty = false;
	}
}
