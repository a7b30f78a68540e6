package com.galtalin.tools;

import android.content.Context;

/**
 * Reads the system status bar height.
 */
public class StatusBarHelper {

	/**
	 * Height in pixels of the status bar, or 0 where the system does not define one.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
