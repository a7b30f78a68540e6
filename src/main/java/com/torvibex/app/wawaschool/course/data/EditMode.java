/*
 * Two int codes, 0 and 1, switch between normal and edit mode.
 */
package com.torvibex.app.wawaschool.course.data;

public interface EditMode {
	public int EDIT_MODE_NORMAL = 0;
	public int EDIT_MODE_EDIT = 1;
}
