package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

/**
 * Listener to handle the cancel button's click event in the dialog.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final FriendDetailsFragment fragment;

    CancelDialogListener(FriendDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Cancel only closes the dialog; nothing is sent.
        dialogInterface.dismiss();
    }
}
