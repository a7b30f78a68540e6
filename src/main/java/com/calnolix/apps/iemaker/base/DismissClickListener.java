/*
 * Closes the warning that a course's only page cannot be deleted, whichever of its buttons is
 * pressed; nothing else changes.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.galtalin.tools.DialogHelper.WarningDialog;

class DismissClickListener implements View.OnClickListener {
    final ThumbnailDeleteHandler handler;
    private final WarningDialog dialog;

    DismissClickListener(ThumbnailDeleteHandler handler, WarningDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
