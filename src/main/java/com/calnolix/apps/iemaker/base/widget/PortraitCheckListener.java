/*
 * Handles a checkbox toggle in the save dialog by keeping the box held in mCheckPort in the
 * opposite state, and records orientation 0 whenever the watched box becomes checked.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.widget.CompoundButton;

class PortraitCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SaveDialog dialog;

    PortraitCheckListener(SaveDialog d) {
        this.dialog = d;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only a check writes mOrientation; unchecking leaves the last value in place.
            dialog.mOrientation = 0;
            if (dialog.mCheckPort != null) {
                dialog.mCheckPort.setChecked(false);
            }
        } else {
            if (dialog.mCheckPort != null) {
                dialog.mCheckPort.setChecked(true);
            }
        }
    }
}
