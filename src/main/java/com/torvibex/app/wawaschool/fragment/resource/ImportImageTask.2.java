/*
 * Runs an image import on a worker thread by handing the fragment's activity, progress dialog and
 * handler to ImportImage.ImportImageRun along with the paths and folder.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.os.Looper;

import com.torvibex.app.wawaschool.course.data.ImportImage;

import java.util.List;

class ImportImageTask implements Runnable {

	List<String> imagePaths;

	String folder;

	final ResourcePicFragment fragment;

	public ImportImageTask(ResourcePicFragment fragment, List imagePaths,
			String folder) {
		this.fragment = fragment;
		this.imagePaths = imagePaths;
		this.folder = folder;
	}

	@Override
	public void run() {
		// 处理耗时操作
		Looper.prepare();
		ImportImage.ImportImageRun(fragment.getActivity(), imagePaths,
				fragment.mProgressDialog, fragment.handler,folder);
		// Blocks this thread processing queued messages until its looper is quit.
		Looper.loop();
	}
}
