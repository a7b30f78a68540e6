/*
 * Contract for merge list items that show selected state and enter or leave delete mode.
 */
package com.torvibex.app.wawaschool.course;

public interface SelectableItem {
	public void selected(boolean selected);
	public void enterDeleteMode();
	public void exitDeleteMode();
}
