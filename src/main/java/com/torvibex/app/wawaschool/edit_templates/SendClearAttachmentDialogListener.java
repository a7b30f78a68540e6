/*
 * Dialog button handler that clears the SendActivity's attachment; the button index is ignored, so
 * any button it is attached to clears.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.content.DialogInterface;

class SendClearAttachmentDialogListener implements DialogInterface.OnClickListener {

    final SendActivity activity;

    SendClearAttachmentDialogListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.clearAttachment();
    }

}
