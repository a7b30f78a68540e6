/*
 * Dialog button handler whose click does nothing, so pressing the button only lets the dialog
 * close.
 */
package com.torvibex.app.wawaschool.slide;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SlideActivity activity;

    CancelClickListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
