/*
 * Receives the path picked in the audio pick dialog, inserts an audio page built from that path
 * into the editor, then dismisses the dialog when one is passed.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog;

class AudioItemClickHandler implements AudioPickDialog.AudioItemClickCallback {
    final CourseEditor editor;

    AudioItemClickHandler(CourseEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(Dialog dialog, String mediaPath, int mediaId) {
        editor.insertAudioPage(mediaPath);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
