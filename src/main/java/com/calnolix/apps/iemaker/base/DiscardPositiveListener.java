/*
 * Positive button handler: calls startRecordingCurrent on the editor, then sets its pauseDialog
 * reference to null, in that order.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class DiscardPositiveListener implements DialogInterface.OnClickListener {
    final CourseEditor editor;

    DiscardPositiveListener(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.startRecordingCurrent();
        editor.pauseDialog = null;
    }
}
