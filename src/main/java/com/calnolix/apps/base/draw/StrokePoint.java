/*
 * One sampled pen point with its time; points read from XML have time 0.
 */
package com.calnolix.apps.base.draw;

public class StrokePoint
{
	public float x, y;
	public long time;

	public StrokePoint(float x, float y, long time)
	{
		this.x = x;
		this.y = y;
		this.time = time;
	}
}
