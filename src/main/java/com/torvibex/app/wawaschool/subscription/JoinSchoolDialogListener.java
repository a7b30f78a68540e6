/*
 * Dialog button handler that closes the dialog and then asks SubscriptionGradeListFragment to join
 * the school for the SubscribeClassInfo captured at construction.
 */
package com.torvibex.app.wawaschool.subscription;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.pojo.SubscribeClassInfo;

class JoinSchoolDialogListener implements DialogInterface.OnClickListener {
    final SubscriptionGradeListFragment fragment;
    private final SubscribeClassInfo info;
    JoinSchoolDialogListener(SubscriptionGradeListFragment fragment, SubscribeClassInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.joinSchool(info);
    }
}
