/*
 * Stores a confirmed teacher choice in the helper and shows its text in the teacher field. No
 * other selection is reset here.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Dialog;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;

class TeacherConfirmCallback implements ConfirmCallback {
    final EditTemplatesHelper helper;

    TeacherConfirmCallback(EditTemplatesHelper editTemplatesHelper) {
        this.helper = editTemplatesHelper;
    }

    @Override
    public void onConfirm(Dialog dialog, int which, ChoiceItemData data) {
        // An index at or past the teacher list's length, or a null item, leaves the previous
        // teacher selection unchanged.
        if (which < this.helper.mTeacherList.size() && data != null) {
            this.helper.mCurTeacherIndex = which;
            this.helper.mTeacher = data;
            if (this.helper.mTeacherEdit != null) {
                this.helper.mTeacherEdit.setText(this.helper.mTeacher.getmText());
            }
        }
    }
}
