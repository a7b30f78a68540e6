/*
 * Stores a confirmed student choice in the helper and shows its text in the student field. No
 * other selection is reset here.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;

class StudentConfirmCallback implements ConfirmCallback {
    final EditTemplatesHelper helper;

    StudentConfirmCallback(EditTemplatesHelper editTemplatesHelper) {
        this.helper = editTemplatesHelper;
    }

    @Override
    public void onConfirm(Dialog dialog, int which, ChoiceItemData data) {
        // An index at or past the student list's length, or a null item, leaves the previous
        // student selection unchanged.
        if (which < this.helper.mStudentList.size() && data != null) {
            this.helper.mCurStudentIndex = which;
            this.helper.mStudent = data;
            if (this.helper.mStudentEdit != null) {
                this.helper.mStudentEdit.setText(this.helper.mStudent.getmText());
            }
        }
    }
}
