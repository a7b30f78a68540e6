package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

/**
 * Keeps the chosen music path so that confirming the dialog starts recording with it.
 */
class BgMusicConfirmListener2 implements DialogCallback {
    final BgMusicFileSelectHandler handler;

    BgMusicConfirmListener2(BgMusicFileSelectHandler handler, String musicFilePath) {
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
