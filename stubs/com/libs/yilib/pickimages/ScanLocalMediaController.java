// Stand-in for the yilib local media scanner (outside library, not available): walks a folder
// tree on a background thread and reports each file with one of the given extensions.
package com.libs.yilib.pickimages;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * start(root) scans root and its sub-folders on a new thread, skipping folders whose path holds
 * one of the skip keys; onSearched gets each matching file's path and, at the end, a null path.
 */
public class ScanLocalMediaController {

	public interface ScanLocalMediaListener {
		void onSearched(String path, int mediaType);
	}

	private final int mediaType;
	private final List<String> exts;
	private final ScanLocalMediaListener listener;
	private volatile List<String> skipKeys = new ArrayList<String>();

	public ScanLocalMediaController(int mediaType, List<String> exts, ScanLocalMediaListener listener) {
		this.mediaType = mediaType;
		this.exts = exts;
		this.listener = listener;
	}

	public void setSkipKeysOfFolder(ArrayList<String> keys) {
		skipKeys = keys != null ? keys : new ArrayList<String>();
	}

	/**
	 * The scan thread starts once the caller's current main-thread work is done, so the skip keys
	 * it sets after start() apply. "/mnt", the device's mount root, stands for the storage that
	 * is mounted here.
	 */
	public void start(final String root) {
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				scan("/mnt".equals(root) ? Environment.getExternalStorageDirectory() : new File(root));
				listener.onSearched(null, mediaType);
			}
		});
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				thread.start();
			}
		});
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				if (!isSkipped(file.getPath()) && !file.isHidden()) {
					scan(file);
				}
			} else if (matches(file.getName())) {
				listener.onSearched(file.getPath(), mediaType);
			}
		}
	}

	private boolean isSkipped(String path) {
		for (String key : skipKeys) {
			if (path.contains(key)) {
				return true;
			}
		}
		return false;
	}

	private boolean matches(String name) {
		String lower = name.toLowerCase(Locale.US);
		for (String ext : exts) {
			if (lower.endsWith(ext.toLowerCase(Locale.US))) {
				return true;
			}
		}
		return false;
	}
}
