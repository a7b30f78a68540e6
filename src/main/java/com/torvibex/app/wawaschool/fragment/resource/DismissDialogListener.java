/*
 * Dialog button listener that, for any button, simply dismisses the dialog it belongs to.
 */
package com.torvibex.app.wawaschool.fragment.resource;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ResourceBaseFragment fragment;

    DismissDialogListener(ResourceBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
