/*
 * Plain data holder with width, height, orientation and dbindex fields.
 */
package com.calnolix.apps.base.widgets.mediapicker;

public class ImageInfo {
	public int width;
	public int height;
	public short orientation;	
	public int dbindex;
}
