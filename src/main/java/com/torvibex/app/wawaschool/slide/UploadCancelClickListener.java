/*
 * Cancel button handler for UploadDialog: it calls the dialog handler's onCancel, if a handler is
 * set, and then dismisses the dialog in every case.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

class UploadCancelClickListener implements View.OnClickListener {

    final UploadDialog dialog;

    UploadCancelClickListener(UploadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mDialogHandler != null) {
            dialog.mDialogHandler.onCancel();
        }
        dialog.dismiss();
    }
}
