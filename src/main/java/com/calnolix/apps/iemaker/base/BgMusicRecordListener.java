/*
 * Confirm callback for the background music prompt: starts recording in the editor that the
 * selecting handler holds, using the music file path given at construction.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class BgMusicRecordListener implements DialogCallback {
    final BgMusicFileSelectHandler handler;

    BgMusicRecordListener(BgMusicFileSelectHandler handler, String musicFilePath) {
        super();
        this.handler = handler;
        this.filePath = musicFilePath;
    }

    @Override
    public void onDialogClick(DialogInterface dialog) {
        handler.editor.startRecording(filePath);
    }

    private final String filePath;
}
