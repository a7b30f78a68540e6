/*
 * When the attached dialog is dismissed, sets the RootActivity's sharePlayControler to null so no
 * stale controller remains referenced.
 */
package com.torvibex.app.wawaschool;

import android.content.DialogInterface;

class RootDismissListener implements DialogInterface.OnDismissListener {
    final RootActivity activity;

    RootDismissListener(RootActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.sharePlayControler = null;
    }
}
