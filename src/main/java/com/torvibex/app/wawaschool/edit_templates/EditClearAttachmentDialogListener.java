/*
 * Dialog button handler that clears the EditActivity's attachment; the button index is ignored, so
 * any button it is attached to clears.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.content.DialogInterface;

class EditClearAttachmentDialogListener implements DialogInterface.OnClickListener {

    final EditActivity activity;

    EditClearAttachmentDialogListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.clearAttachment();
    }

}
