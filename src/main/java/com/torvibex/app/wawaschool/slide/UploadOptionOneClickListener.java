/*
 * First option button handler: it calls the dialog listener's onCancel, if set, and leaves the
 * dialog open because it never dismisses it.
 */
package com.torvibex.app.wawaschool.slide;

import android.view.View;

class UploadOptionOneClickListener implements View.OnClickListener {

    final UploadDialog dialog;

    UploadOptionOneClickListener(UploadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
