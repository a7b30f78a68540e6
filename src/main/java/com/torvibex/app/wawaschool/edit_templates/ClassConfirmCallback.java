/*
 * Applies a confirmed class choice to the helper's shared selection state and shows its text in
 * the class field. Picking a different class from the current one discards the chosen student,
 * because the code treats the student list as tied to the class.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;

class ClassConfirmCallback implements ConfirmCallback {
    final EditTemplatesHelper helper;

    ClassConfirmCallback(EditTemplatesHelper editTemplatesHelper) {
        this.helper = editTemplatesHelper;
    }

    @Override
    public void onConfirm(Dialog dialog, int which, ChoiceItemData data) {
        // An index at or past the class list's length, or a null item, is ignored, and every field
        // is left unchanged.
        if (which < this.helper.mClassList.size() && data != null) {
            // Confirming the same class again keeps the student list and selection. Picking
            // another class empties the list and sets the student index to -1, meaning none is
            // chosen.
            if (this.helper.mCurClassIndex != which) {
                if (this.helper.mStudentList != null) {
                    this.helper.mStudentList.clear();
                }
                if (this.helper.mStudentEdit != null) {
                    this.helper.mStudentEdit.setText(null);
                }
                this.helper.mCurStudentIndex = -1;
            }
            this.helper.mCurClassIndex = which;
            this.helper.mClass = data;
            if (this.helper.mClassEdit != null) {
                this.helper.mClassEdit.setText(this.helper.mClass.getmText());
            }
        }
    }
}
