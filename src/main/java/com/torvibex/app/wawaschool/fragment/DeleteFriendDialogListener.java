/*
 * Closes the dialog, then starts the deletion through the details fragment's deleteFriend; the
 * button index is ignored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class DeleteFriendDialogListener implements DialogInterface.OnClickListener {

    final FriendDetailsFragment fragment;

    DeleteFriendDialogListener(FriendDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        fragment.deleteFriend();
    }
}
