/*
 * Confirm handler for a ContactsInputBoxDialog. It reads the typed title and falls back to a
 * default when it is empty. Depending on the action code, it then either saves the course locally
 * or opens a syllabus for it.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.views.ContactsInputBoxDialog;

class PublishCourseInputDialogListener implements DialogInterface.OnClickListener {
    final PublishCourseFragment fragment;
    private final int action;
    private final String defaultTitle;

    PublishCourseInputDialogListener(PublishCourseFragment fragment, String defaultText, int action) {
        this.fragment = fragment;
        this.defaultTitle = defaultText;
        this.action = action;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The dialog must be a ContactsInputBoxDialog, or this cast throws.
        String fileTitle = ((ContactsInputBoxDialog) dialogInterface).getInputText();
        if (TextUtils.isEmpty(fileTitle)) {
            fileTitle = this.defaultTitle;
        }
        // Only actions 8 and 9 do anything; any other value just closes the dialog.
        if (this.action == 8) {
            this.fragment.saveLocalAndFinish(fileTitle, this.action);
        } else if (this.action == 9) {
            this.fragment.openSyllabusForCourse(fileTitle, null);
        }
    }
}
