/*
 * Dialog confirm handler that renames the class at a given position in ContactsCreateClassFragment
 * to the text typed into a ContactsInputBoxDialog, then clears that position's selection and
 * refreshes the views.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class RenameClassDialogListener implements DialogInterface.OnClickListener {

    final ContactsCreateClassFragment createClassFragment;

    private final int position;

    RenameClassDialogListener(ContactsCreateClassFragment fragment, int position) {
        createClassFragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a ContactsInputBoxDialog may use this listener, or the cast throws; empty or null
        // input changes nothing.
        String text = ((ContactsInputBoxDialog) dialog).getInputText();
        if (!TextUtils.isEmpty(text)) {
            createClassFragment.mSelectNames[position] = text;
            createClassFragment.clearSelectState(position);
            createClassFragment.updateViews();
        }
    }
}
