/*
 * Dialog button handler that only closes the dialog it belongs to, whichever button was pressed.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SubscriptionGradeListFragment fragment;
    DismissDialogListener(SubscriptionGradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
