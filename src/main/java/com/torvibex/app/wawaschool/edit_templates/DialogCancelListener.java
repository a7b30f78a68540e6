/*
 * When the single-choice dialog is cancelled, clears the helper's reference to it so the cancelled
 * dialog is no longer held as the open one.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final EditTemplatesHelper helper;

    DialogCancelListener(EditTemplatesHelper editTemplatesHelper) {
        this.helper = editTemplatesHelper;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.helper.mSingleChoiceDialog = null;
    }
}
