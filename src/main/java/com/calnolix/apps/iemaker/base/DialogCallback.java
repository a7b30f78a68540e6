/*
 * Receives the dialog that a button listener forwarded a click from.
 */
package com.calnolix.apps.iemaker.base;

import android.content.DialogInterface;

public interface DialogCallback {
    // 回调接口
    public void onDialogClick(DialogInterface dialog);
}
