/*
 * Pen settings for one stroke, as written to and read from the paintinfo element.
 */
package com.calnolix.apps.base.draw;

public class PaintInfo
{
	public int color;
	public float size;
	public int mode;

	public PaintInfo(int color, float size, int mode)
	{
		this.color = color;
		this.size = size;
		this.mode = mode;
	}
}
