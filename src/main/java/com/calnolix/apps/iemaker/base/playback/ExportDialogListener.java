/*
 * On dialog click, saves the editor's pages in the background with a PreloadTask that has no
 * callback. That task then calls the editor's discardTemp when it finishes.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.content.DialogInterface;

import com.calnolix.apps.iemaker.base.DialogCallback;

class ExportDialogListener implements DialogCallback {
    final SlideEditor editor;

    ExportDialogListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        (new PreloadTask(this.editor, null)).execute(new Void[0]);
    }
}
