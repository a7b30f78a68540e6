/*
 * Maps one rectangle to another. The controller uses it to derive each record's full rectangle.
 */
package com.calnolix.apps.base.pagechild;

import android.graphics.RectF;

public interface RectMapper {
	public RectF mapRect(RectF rc);
}
