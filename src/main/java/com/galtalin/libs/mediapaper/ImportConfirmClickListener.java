/*
 * Confirms an import: it reports the dialog's mSelectFileType to the handler, if one is set, and
 * then always dismisses the dialog.
 */
package com.galtalin.libs.mediapaper;

import android.view.View;

class ImportConfirmClickListener implements View.OnClickListener {

    ImportConfirmClickListener(ImportDialog importdialog) {
        super();
        dialog = importdialog;
    }

    public void onClick(View view) {
        if (dialog.mImportDialogHandler != null) {
            dialog.mImportDialogHandler.onPageChanged(dialog.mSelectFileType);
        }
        dialog.dismiss();
    }

    final ImportDialog dialog;
}
