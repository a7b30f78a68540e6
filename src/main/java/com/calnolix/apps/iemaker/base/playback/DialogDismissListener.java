/*
 * Dialog callback that calls the slide editor's discardTemp when the dialog action it is bound to
 * is clicked.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.content.DialogInterface;

import com.calnolix.apps.iemaker.base.DialogCallback;

class DialogDismissListener implements DialogCallback {
    final SlideEditor editor;

    DialogDismissListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        this.editor.discardTemp();
    }
}
