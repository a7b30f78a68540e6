/*
 * Callback that receives a child together with its newly chosen color.
 */
package com.calnolix.apps.base.pagechild;

public interface ColorChangeListener{
	void onColorChanged(Child child, int color);
}
