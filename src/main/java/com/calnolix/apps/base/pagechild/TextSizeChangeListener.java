/*
 * Callback that receives a child together with its new text size.
 */
package com.calnolix.apps.base.pagechild;

public interface TextSizeChangeListener{
	void onTextSizeChanged(Child child, float size);
}
