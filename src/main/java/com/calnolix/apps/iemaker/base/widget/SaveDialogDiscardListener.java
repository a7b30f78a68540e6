/*
 * On click asks the dialog's save handler to discard the current course path, then closes the
 * dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class SaveDialogDiscardListener implements View.OnClickListener {
    final SaveDialog dialog;

    SaveDialogDiscardListener(SaveDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.mSaveHandler.discard(dialog.mCoursePath);
        dialog.dismiss();
    }
}
