/*
 * Converts rects between course and screen coordinates; ChildManager uses both directions.
 */
package com.calnolix.apps.iemaker.base.child;

import android.graphics.RectF;

public interface RectMapper {
	public RectF toScreenRect(RectF courseRect);
	public RectF toCourseRect(RectF screenRect);
}
