/*
 * Cancelling the dialog this listener is attached to finishes the editor's whole activity, not
 * only the dialog.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    final CourseEditor editor;

    FinishOnCancelListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        editor.activity.finish();
    }
}
