/*
 * Dialog button handler that only sets the editor's pauseDialog field to null, whichever button
 * was pressed.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final CourseEditor editor;

    DialogDismissListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.pauseDialog = null;
    }
}
