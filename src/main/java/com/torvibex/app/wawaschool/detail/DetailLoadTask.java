/*
 * Downloads a file for a BaseDetailHelper in the background and hands the local path to the
 * helper's openSlide. Files are cached in the download directory under a name built from Md5Util's
 * hash of the path, so a repeated request for the same path skips the network. An optional
 * progress view is shown before the work and hidden after it. On completion or cancellation the
 * helper's loadTask is cleared, so that a new load may start.
 */
package com.torvibex.app.wawaschool.detail;

import android.os.AsyncTask;
import android.view.View;

import com.torvibex.app.wawaschool.imageloader.Md5Util;
import com.torvibex.app.wawaschool.common.StorageConstants;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.util.FileUrlUtils;

import java.io.File;

class DetailLoadTask extends AsyncTask<Void, Void, String> {
	final BaseDetailHelper helper;
	
	String path = null;
	View view = null;
	
	public DetailLoadTask(BaseDetailHelper helper, String path, View view) {
		super();
		this.helper = helper;
		this.path = path;
		this.view = view;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		helper.loadTask = null;
	}

	/**
	 * Runs on the background thread. When the cached file is missing, the path is replaced by the
	 * return value of FileApi.getFile, which handleResult later checks for null and existence.
	 */
	protected String loadFile(Void... params) {
		String localFile = StorageConstants.downloadDir
				+ Md5Util.toHashString(path) + ".chw";
		File file = new File(localFile);
		if (!file.exists()) {
			localFile = FileApi.getFile(FileUrlUtils.toFileUrl(path), localFile);
		}
		return localFile;
	}

	/**
	 * Runs on the UI thread from onPostExecute and only opens the slide when the file really
	 * exists; the view is hidden and loadTask is cleared either way.
	 */
	protected void handleResult(String file) {
		super.onPostExecute(file);
		if (file != null) {
			File f = new File(file);
			if (f != null && f.exists()) {
				helper.openSlide(file);
			}
		}
		if (view != null) {
			view.setVisibility(View.GONE);
		}
		helper.loadTask = null;
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadFile(params);
	}

	@Override
	protected void onPostExecute(String file) {
		handleResult(file);
	}
}
