/*
 * Adapts a DialogClickCallback to a dialog OnClickListener. It forwards the dialog, drops the
 * button index, and turns clicks into no-ops when the callback is null.
 */
package com.torvibex.app.wawaschool.common;

import android.content.DialogInterface;

class DialogClickDelegate implements DialogInterface.OnClickListener {
    private final DialogClickCallback callback;

    DialogClickDelegate(DialogClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onDialogClick(dialog);
        }

    }
}
