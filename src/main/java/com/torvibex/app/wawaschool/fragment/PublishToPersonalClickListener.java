/*
 * Confirm handler for the publish-to-personal input dialog that takes the typed title, falling
 * back to the default text when the field is empty, and asks the fragment to publish under the
 * stored publish type.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PublishToPersonalClickListener implements DialogInterface.OnClickListener {
    final PublishResourceFragment fragment;

    private final String defaultText;
    private final int publishType;

    PublishToPersonalClickListener(PublishResourceFragment fragment, String defaultText, int publishType) {
        this.fragment = fragment;
        this.defaultText = defaultText;
        this.publishType = publishType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The handler must be attached to a ContactsInputBoxDialog; any other dialog fails this
        // cast.
        ContactsInputBoxDialog inputBoxDialog = (ContactsInputBoxDialog) dialog;
        String text = inputBoxDialog.getInputText();
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        fragment.publishToPersonal(text, publishType);
    }
}
