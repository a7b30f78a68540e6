package com.calnolix.apps.iemaker.base.widget;

import android.graphics.PointF;

import java.util.List;

/**
 * A run of pen points replayed at once, with the sender (ip), pen mode, action, colour and
 * stroke width.
 */
public class WBPointListInfo {
	public String ip;
	public byte mode;
	public byte action;
	public List<PointF> mPointList;
	public int color;
	public byte width;
	public int mScreenWidth;
	public int mScreenHeight;
}
