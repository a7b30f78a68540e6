/*
 * Dialog button handler that closes the dialog, then asks the class search fragment to join the
 * school captured at construction, whatever button index was pressed.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;

import com.torvibex.app.wawaschool.pojo.SearchSchoolInfo;

class JoinSchoolDialogListener implements DialogInterface.OnClickListener {

    final ContactsSearchClassFragment fragment;
    private final SearchSchoolInfo school;

    JoinSchoolDialogListener(ContactsSearchClassFragment fragment, SearchSchoolInfo school) {
        this.fragment = fragment;
        this.school = school;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        fragment.joinSchool(school);
    }
}
