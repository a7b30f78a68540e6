package com.calnolix.apps.iemaker.base.widget;

/**
 * Callbacks from PenClearSettingView; width is always 20, 30 or 40.
 */
public interface PenClearSettingView$PenClearSettingHandler{
	public void onWidthChange(int width);
	public void undo();
	public void clearAll();
	public void close();
}
