package com.calnolix.apps.iemaker.base.widget;

/**
 * One pen event replayed on the board: the sender (ip), pen mode, touch action, point in course
 * coordinates, colour and stroke width.
 */
public class WBPathInfo {
	public String ip;
	public byte mode;
	public byte action;
	public short x;
	public short y;
	public int color;
	public byte width;
	public int mScreenWidth;
	public int mScreenHeight;
}
