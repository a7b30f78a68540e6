/*
 * Dialog button handler for the class search screen that only dismisses the dialog; the stored
 * fragment is never read.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

class ContactsSearchClassDismissListener implements DialogInterface.OnClickListener {

    final ContactsSearchClassFragment fragment;

    ContactsSearchClassDismissListener(ContactsSearchClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
