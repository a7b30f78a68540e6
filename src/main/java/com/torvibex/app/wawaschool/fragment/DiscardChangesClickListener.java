/*
 * Confirm button handler for the discard-changes prompt that closes the dialog, has the fragment
 * drop its changes and then finishes the fragment.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class DiscardChangesClickListener implements DialogInterface.OnClickListener {
    final PublishResourceFragment fragment;

    DiscardChangesClickListener(PublishResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.discardChanges();
        fragment.finish();
    }
}
