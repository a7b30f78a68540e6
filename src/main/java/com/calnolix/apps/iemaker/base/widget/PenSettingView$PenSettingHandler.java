package com.calnolix.apps.iemaker.base.widget;

/**
 * Callbacks from PenSettingView; width is a pen width or text size.
 */
public interface PenSettingView$PenSettingHandler{
	public void onWidthChange(int width);
	public void onColorChange(int color);
	public void undo();
	public void close();
}
