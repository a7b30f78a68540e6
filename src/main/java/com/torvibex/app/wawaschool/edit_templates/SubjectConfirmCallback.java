/*
 * Applies a confirmed subject choice and shows its text in the subject field. Switching to a
 * different subject empties the teacher list, clears the teacher field and resets the teacher
 * index to -1, because the code treats the teacher choice as dependent on the subject.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;

class SubjectConfirmCallback implements ConfirmCallback {
    final EditTemplatesHelper helper;

    SubjectConfirmCallback(EditTemplatesHelper editTemplatesHelper) {
        this.helper = editTemplatesHelper;
    }

    @Override
    public void onConfirm(Dialog dialog, int which, ChoiceItemData data) {
        // An index at or past the subject list's length, or a null item, is ignored, and every
        // field is left unchanged.
        if (which < this.helper.mSubjectList.size() && data != null) {
            // Confirming the same subject again keeps the chosen teacher.
            if (this.helper.mCurSubjectIndex != which) {
                if (this.helper.mTeacherList != null) {
                    this.helper.mTeacherList.clear();
                }
                this.helper.mCurTeacherIndex = -1;
                if (this.helper.mTeacherEdit != null) {
                    this.helper.mTeacherEdit.setText(null);
                }
            }
            this.helper.mCurSubjectIndex = which;
            this.helper.mSubject = data;
            if (this.helper.mSubjectEdit != null) {
                this.helper.mSubjectEdit.setText(this.helper.mSubject.getmText());
            }
        }
    }
}
