/*
 * Reads the name typed into a ContactsInputBoxDialog, or defaultName when the box is empty. It
 * then opens the syllabus for the school captured at construction, using that name. Unlike the
 * file-name listener, it does not touch the upload parameter, and an empty result is still passed
 * on.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PublishSchoolNameListener implements DialogInterface.OnClickListener{
    private final String defaultName;
    private final SchoolInfo schoolInfo;
    final PublishCourseFragment owner;

    PublishSchoolNameListener(PublishCourseFragment owner, String defaultName,
                                     SchoolInfo schoolInfo) {
        this.owner = owner;
        this.defaultName = defaultName;
        this.schoolInfo = schoolInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ContactsInputBoxDialog inputDialog = (ContactsInputBoxDialog) dialog;
        String inputName = inputDialog.getInputText();
        if (TextUtils.isEmpty(inputName)) {
            inputName = defaultName;
        }

        // The third argument to openSyllabusForSchool is always null here.
        owner.openSyllabusForSchool(schoolInfo, inputName, null);
    }
}
