/*
 * Confirm callback for RoleAddFragment's grade picker: it stores the chosen item and position and
 * shows its text.
 */
package com.torvibex.app.wawaschool.fragment.account;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog;

class GradeSelectCallback implements SingleChoiceDialog.ConfirmCallback {

    final RoleAddFragment fragment;

    GradeSelectCallback(RoleAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(Dialog dialog, int which, SingleChoiceDialog.ChoiceItemData itemData) {
        // Only the reference is cleared; the dialog itself is not dismissed here.
        if (fragment.gradeListDialog != null) {
            fragment.gradeListDialog = null;
        }
        fragment.gradeItemData = itemData;
        fragment.gradeSelectPosition = which;
        if (fragment.gradeItemData != null) {
            // A new grade resets the class text, item and position to 0, so a class must be picked
            // again.
            fragment.gradeTxt.setText(fragment.gradeItemData.getmText());
            fragment.classTxt.setText("");
            fragment.classItemData = null;
            fragment.classSelectPosition = 0;
        }
    }
}
