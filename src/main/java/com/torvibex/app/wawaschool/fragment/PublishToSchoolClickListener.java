/*
 * Confirm handler for the publish-to-school input dialog that resolves the title, defaulting when
 * empty, and moves on to syllabus selection for the school the dialog was opened for.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PublishToSchoolClickListener implements DialogInterface.OnClickListener {
    final PublishResourceFragment fragment;

    private final String defaultText;
    private final SchoolInfo schoolInfo;

    PublishToSchoolClickListener(PublishResourceFragment fragment, String defaultText, SchoolInfo schoolInfo) {
        this.fragment = fragment;
        this.defaultText = defaultText;
        this.schoolInfo = schoolInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The input is read before the dialog is dismissed, and null is passed as the last
        // argument to enterSyllabusSelection.
        String text = ((ContactsInputBoxDialog) dialog).getInputText();
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        dialog.dismiss();
        fragment.enterSyllabusSelection(this.schoolInfo, text, null);
    }
}
