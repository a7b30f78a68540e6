/*
 * Closes the save dialog on click without saving or discarding anything.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class SaveDialogCancelListener implements View.OnClickListener {
    final SaveDialog dialog;

    SaveDialogCancelListener(SaveDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
