/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the fragment it holds is
 * never read.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ContactsCreateClassFragment createClassFragment;

    DismissDialogListener(ContactsCreateClassFragment fragment) {
        this.createClassFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
