/*
 * On cancel of the dialog it is attached to, sets the editor's pauseDialog reference to null;
 * nothing else changes.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CourseEditor editor;

    DialogCancelListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        editor.pauseDialog = null;
    }
}
