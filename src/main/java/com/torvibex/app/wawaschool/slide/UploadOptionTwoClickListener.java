/*
 * Second option button handler: it calls the dialog listener's onConfirm, if set, without
 * dismissing the dialog.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

class UploadOptionTwoClickListener implements View.OnClickListener {

    final UploadDialog dialog;

    UploadOptionTwoClickListener(UploadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }
}
