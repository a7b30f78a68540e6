/*
 * Callback that receives the clicked dialog, without the button id.
 */
package com.torvibex.app.wawaschool.common;

import android.content.DialogInterface;

public interface DialogClickCallback {

    void onDialogClick(DialogInterface dialogInterface);

}
