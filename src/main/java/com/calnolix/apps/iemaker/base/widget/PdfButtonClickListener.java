/*
 * Forwards a button click to the dialog's mPdfClickListener, when one is set, and then closes the
 * dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class PdfButtonClickListener implements View.OnClickListener {

    final CourseStartDialog dialog;

    PdfButtonClickListener(CourseStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        if (dialog.mPdfClickListener != null)
            dialog.mPdfClickListener.onClick(dialog);
        // Runs after the callback, so the listener still gets the dialog before it closes.
        dialog.dismiss();
    }

}
