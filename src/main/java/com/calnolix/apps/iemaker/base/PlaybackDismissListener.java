/*
 * Dismiss listener that sets the activity's sharePlayControler field to null whenever the dialog
 * it is attached to closes.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

class PlaybackDismissListener implements DialogInterface.OnDismissListener {

    final PlaybackActivity activity;

    PlaybackDismissListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.sharePlayControler = null;
    }
}
