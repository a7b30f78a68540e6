/*
 * Takes the confirmed text from the remark input dialog and asks the friend details fragment to
 * save it as the new remark.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

/**
 * Listener to handle the confirmation of the remark edit dialog.
 */
class RemarkDialogListener implements DialogInterface.OnClickListener {

    final FriendDetailsFragment fragment;

    RemarkDialogListener(FriendDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The cast holds only when this listener is attached to a ContactsInputBoxDialog.
        ContactsInputBoxDialog dialog =
                (ContactsInputBoxDialog)dialogInterface;
        String remark = dialog.getInputText();
        // Empty text, or text equal to the current note name, sends no request.
        if (!TextUtils.isEmpty(remark)
                && !remark.equals(fragment.details.getNoteName())) {
            fragment.editFriendRemark(remark);
        }
    }
}
