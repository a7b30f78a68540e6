/*
 * Dialog callback for the confirm choice: it asks the CourseEditor held by the PlaybackHandler to
 * show its save dialog, passing true.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class BgMusicConfirmListener implements DialogCallback {
    BgMusicConfirmListener(PlaybackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDialogClick(DialogInterface dlg) {
        handler.owner.showSaveDialog(true);
    }

    final PlaybackHandler handler;
}
