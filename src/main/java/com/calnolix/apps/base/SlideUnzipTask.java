/*
 * Unzips zipPath into destDir when the archive exists, then posts SlideUnzipCallback to the UI
 * thread. An empty path or missing file does nothing, and an exception is only logged, so the
 * callback does not run.
 */
package com.calnolix.apps.base;

import android.text.TextUtils;

import java.io.File;

class SlideUnzipTask implements Runnable {
	final SlideManager manager;

	String zipPath;
	String destDir;

	public SlideUnzipTask(SlideManager manager, String path, String dest) {
		this.manager = manager;
		this.zipPath = null;
		this.destDir = null;
		this.zipPath = path;
		this.destDir = dest;
	}

	public void run() {
		if (!TextUtils.isEmpty(zipPath) && new File(zipPath).exists()) {
			try {
				SlideUtils.unzip(zipPath, destDir);
				manager.activity.runOnUiThread(new SlideUnzipCallback(this));
			} catch (Exception e) {
				SlideUtils.logDebug("unzip Exception", e.getMessage());
			}
		}
	}
}
