package com.calnolix.apps.base.widgets;

/**
 * Called when the clear-all button is pressed.
 */
public interface PenClearSettingView$ClearAllClickListener {
        public void onClick();
}
