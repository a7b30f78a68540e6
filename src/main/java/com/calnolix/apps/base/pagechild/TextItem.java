/*
 * Child record preset to the text type that also stores text size and colour.
 */
package com.calnolix.apps.base.pagechild;

public class TextItem extends ChildInfo{
	public float textSize;
	public int textColor;
	public TextItem(){
		data = TYPE_TEXTBOX;
	}
}
