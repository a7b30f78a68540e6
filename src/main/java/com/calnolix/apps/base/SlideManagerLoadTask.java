/*
 * Runnable that exports the slide at sourcePath under targetName through SlideExporter, reporting
 * through the manager's progress dialog and handler.
 */
package com.calnolix.apps.base;

import android.os.Looper;

import com.calnolix.apps.base.exporter.SlideExporter;

class SlideManagerLoadTask implements Runnable {
	final SlideManager manager;

	String sourcePath;
	String targetName;

	public SlideManagerLoadTask(SlideManager manager, String path, String target) {
		this.manager = manager;
		this.targetName = null;
		this.sourcePath = path;
		this.targetName = target;
	}

	/**
	 * Gives this worker thread a Looper; loop() then blocks the thread until that looper is quit.
	 */
	public void run() {
		Looper.prepare();
		SlideExporter.exportSlide(manager.activity, sourcePath, manager.progressDialog, manager.handler, targetName);
		Looper.loop();
	}
}
