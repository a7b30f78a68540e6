/*
 * Two int codes, 0 and 1, pick the grid or list display.
 */
package com.torvibex.app.wawaschool.course.data;

public interface DisplayType {
	public final int DISPLAY_TYPE_GRID = 0;
	public final int DISPLAY_TYPE_LIST = 1;
}
