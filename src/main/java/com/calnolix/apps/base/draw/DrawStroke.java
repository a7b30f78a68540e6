/*
 * One drawn line: its paint settings plus the points it passed through, in order, each with a
 * time.
 */
package com.calnolix.apps.base.draw;

import java.util.ArrayList;

public class DrawStroke
{
	PaintInfo paintInfo;
	/**
	 * getPoints returns this list itself, so callers add to the stroke directly.
	 */
	ArrayList<StrokePoint> points = new ArrayList<StrokePoint>();
	String label = "";

	public PaintInfo getPaintInfo()
	{
		return paintInfo;
	}

	public void addPoint(float x, float y, long time)
	{
		points.add(new StrokePoint(x, y, time));
	}

	public void setPaintInfo(PaintInfo pi) {
		this.paintInfo = pi;
	}

	public ArrayList<StrokePoint> getPoints()
	{
		return points;
	}
}
