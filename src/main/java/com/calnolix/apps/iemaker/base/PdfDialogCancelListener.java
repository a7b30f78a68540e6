/*
 * When the picker opened by PdfClickHandler is cancelled while the editor has no pages, with a
 * null or empty list, the course start dialog is shown again.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class PdfDialogCancelListener implements DialogInterface.OnCancelListener {
    final PdfClickHandler handler;

    PdfDialogCancelListener(PdfClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (handler.editor.pageList == null || handler.editor.pageList.size() <= 0) {
            handler.editor.showCourseStartDialog();
        }
    }
}
