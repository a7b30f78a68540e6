package com.calnolix.apps.iemaker.base.widget;

/**
 * SaveDialog callbacks; saveCourse carries title, folder, course fields, orientation.
 */
public interface SaveDialog$SaveHandler {
		public void cancel();
		public void saveCourse(String title, String folder, String knowledge, String dscp, int orientation);
		public void discard(String path);
	}
