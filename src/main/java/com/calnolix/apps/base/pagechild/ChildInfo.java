/*
 * A plain record for one page child: its type label, data, index, selection flag, full and shown
 * rectangles, the Child itself and its scale.
 */
package com.calnolix.apps.base.pagechild;

import android.graphics.RectF;

public class ChildInfo {
	 
	public static String TYPE_IMAGEBOX = "Imagebox";
	public static String TYPE_TEXTBOX = "Textbox";
	public static String TYPE_AUDIO = "Audio";

	public String label;
	public String data;
	public int index;
	public boolean selected = false;
	public RectF fullRect;
	public RectF showRect;
	public Child child;
	public float scale = 0;
}
