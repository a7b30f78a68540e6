/*
 * Handles a checkbox toggle in the save dialog by keeping the box held in mCheckLand in the
 * opposite state, and records orientation 1 whenever the watched box becomes checked.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.widget.CompoundButton;

class LandscapeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SaveDialog dialog;

    LandscapeCheckListener(SaveDialog d) {
        this.dialog = d;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only a check writes mOrientation; unchecking leaves the last value in place.
            dialog.mOrientation = 1;
            if (dialog.mCheckLand != null) {
                dialog.mCheckLand.setChecked(false);
            }
        } else {
            if (dialog.mCheckLand != null) {
                dialog.mCheckLand.setChecked(true);
            }
        }
    }
}
