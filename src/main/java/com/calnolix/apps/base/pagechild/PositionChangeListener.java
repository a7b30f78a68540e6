/*
 * Callbacks for a child that has moved or whose bounding edges changed.
 */
package com.calnolix.apps.base.pagechild;

public interface PositionChangeListener{
	void onPositionChanged(Child child);
	void onRectChanged(Child child, int l, int t, int r, int b);
}
