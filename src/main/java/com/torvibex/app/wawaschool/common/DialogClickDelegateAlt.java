/*
 * Same forwarding as DialogClickDelegate: each button click passes the dialog to the callback and
 * ignores which button was pressed. Nothing happens when the callback is null.
 */
package com.torvibex.app.wawaschool.common;

import android.content.DialogInterface;

class DialogClickDelegateAlt implements DialogInterface.OnClickListener {
    private final DialogClickCallback callback;

    DialogClickDelegateAlt(DialogClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onDialogClick(dialog);
        }
        
    }
}
