package com.calnolix.apps.base.widgets;

/**
 * Called when the undo button is pressed.
 */
public interface PenClearSettingView$UndoClickListener {
        public void onClick();
}
