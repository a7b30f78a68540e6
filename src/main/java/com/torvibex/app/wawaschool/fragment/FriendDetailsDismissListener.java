/*
 * Closes the dialog for whichever button this listener is attached to; neither the button index
 * nor the stored details fragment plays any part in the click.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

/**
 * Listener to dismiss the dialog on click.
 */
class FriendDetailsDismissListener implements DialogInterface.OnClickListener {

    final FriendDetailsFragment fragment;

    FriendDetailsDismissListener(FriendDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
