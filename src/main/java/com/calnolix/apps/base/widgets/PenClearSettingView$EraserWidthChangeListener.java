package com.calnolix.apps.base.widgets;

/**
 * Receives the eraser width chosen from the panel.
 */
public interface PenClearSettingView$EraserWidthChangeListener {
        public void onWidthChange(int width);
}
