/*
 * Handles the confirm button of a ContactsInputBoxDialog that asks for a file name. The typed
 * name, or defaultName when the box is empty, becomes the upload parameter's file name and is
 * passed along with type to openContactsPicker.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PublishFileNameListener implements DialogInterface.OnClickListener{
    private final String defaultName;
    private final int type;
    final PublishCourseFragment owner;

    PublishFileNameListener(PublishCourseFragment owner, String defaultName, int type) {
        this.owner = owner;
        this.defaultName = defaultName;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The cast requires that this listener is attached only to a ContactsInputBoxDialog.
        ContactsInputBoxDialog inputDialog = (ContactsInputBoxDialog) dialog;
        String inputName = inputDialog.getInputText();
        if (TextUtils.isEmpty(inputName)) {
            inputName = defaultName;
        }
        // When both the input and defaultName are empty, the file name stays unchanged, but the
        // contacts picker still opens with that empty name.
        if (!TextUtils.isEmpty(inputName)) {
            owner.uploadParameter.setFileName(inputName);
        }
        owner.openContactsPicker(inputName, null, type);
    }
}
