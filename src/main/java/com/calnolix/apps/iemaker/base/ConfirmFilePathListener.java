/*
 * Dialog confirm callback that starts recording in the editor with the file path captured when
 * this listener was built.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class ConfirmFilePathListener implements DialogCallback {
    final CourseEditor editor;

    ConfirmFilePathListener(CourseEditor editor, String filePath) {
        super();
        this.editor = editor;
        this.filePath = filePath;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        editor.startRecording(filePath);
    }

    private final String filePath;
}
