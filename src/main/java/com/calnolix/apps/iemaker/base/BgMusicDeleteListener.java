/*
 * Dialog callback for the delete choice: it stops recording through the handler's owner, passing
 * the session directory without a trailing separator, then resets the shown duration to zero.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

import java.io.File;

class BgMusicDeleteListener implements DialogCallback {
    BgMusicDeleteListener(PlaybackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDialogClick(DialogInterface dlg) {
        String audioSavePath = handler.owner.recorderController.getSessionDir();
        // Only one trailing separator is trimmed, e.g. "/a/b/" becomes "/a/b".
        if (audioSavePath.endsWith(File.separator)) {
            audioSavePath = audioSavePath.substring(0, audioSavePath.length() - 1);
        }
        handler.owner.stopRecordingWithSave(true, audioSavePath, false);
        if (handler.owner.durationText != null) {
            handler.owner.durationText.setText("00:00:00");
        }
    }

    final PlaybackHandler handler;
}
