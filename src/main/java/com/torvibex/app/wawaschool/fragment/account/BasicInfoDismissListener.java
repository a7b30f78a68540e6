/*
 * Dialog button listener built with a BasicInfoFragment; any button press simply dismisses the
 * dialog and does nothing else.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.content.DialogInterface;

class BasicInfoDismissListener implements DialogInterface.OnClickListener {

    final BasicInfoFragment fragment;

    BasicInfoDismissListener(BasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
