/*
 * Draft button handler for UploadDialog: it passes the current title and content text to the
 * handler's onSaveDraft, if a handler is set, and then dismisses the dialog either way.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

class UploadConfirmClickListener implements View.OnClickListener {

    final UploadDialog dialog;

    UploadConfirmClickListener(UploadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mDialogHandler != null) {
            dialog.mDialogHandler.onSaveDraft(dialog.mTitleEdit.getEditableText()
                    .toString(), dialog.mContentEdit.getEditableText().toString());
        }
        dialog.dismiss();
    }
}
