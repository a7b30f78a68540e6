package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog and takes no other action.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final PublishResourceFragment fragment;

    CancelDialogListener2(PublishResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
