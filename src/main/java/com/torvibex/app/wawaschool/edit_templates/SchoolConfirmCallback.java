/*
 * Applies a confirmed school choice. Picking a school other than the current one discards
 * everything chosen beneath it. The per-school class, subject and class-info data are set to null.
 * The class, student, subject and teacher lists are emptied, their text fields cleared and their
 * indices reset to -1. The chosen school's text is then written to the school field. If the helper
 * has not cached that field yet, it is looked up in the activity's layout.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ChoiceItemData;
import com.torvibex.app.wawaschool.views.SingleChoiceDialog.ConfirmCallback;
import com.galtalin.apps.weike.wawaweike.R;

class SchoolConfirmCallback implements ConfirmCallback {
    final EditTemplatesHelper helper;

    SchoolConfirmCallback(EditTemplatesHelper editTemplatesHelper) {
        this.helper = editTemplatesHelper;
    }

    @Override
    public void onConfirm(Dialog dialog, int which, ChoiceItemData data) {
        // An index at or past the school list's length, or a null item, is ignored entirely.
        if (which < this.helper.mSchooleList.size() && data != null) {
            // Confirming the same school again keeps every dependent choice. Only a change of
            // school triggers the resets below.
            if (this.helper.mCurSchoolIndex != which) {
                // These per-school collections are dropped to null, while the selection lists
                // below are emptied in place with clear().
                this.helper.mClassListInSchool = null;
                this.helper.mSubjectListInSchool = null;
                this.helper.mClassInfoList = null;
                if (this.helper.mClassList != null) {
                    this.helper.mClassList.clear();
                }
                if (this.helper.mClassEdit != null) {
                    this.helper.mClassEdit.setText(null);
                }
                this.helper.mCurClassIndex = -1;
                if (this.helper.mStudentList != null) {
                    this.helper.mStudentList.clear();
                }
                if (this.helper.mStudentEdit != null) {
                    this.helper.mStudentEdit.setText(null);
                }
                this.helper.mCurStudentIndex = -1;
                if (this.helper.mSubjectList != null) {
                    this.helper.mSubjectList.clear();
                }
                if (this.helper.mSubjectEdit != null) {
                    this.helper.mSubjectEdit.setText(null);
                }
                this.helper.mCurSubjectIndex = -1;
                if (this.helper.mTeacherList != null) {
                    this.helper.mTeacherList.clear();
                }
                if (this.helper.mTeacherEdit != null) {
                    this.helper.mTeacherEdit.setText(null);
                }
                this.helper.mCurTeacherIndex = -1;
            }
            this.helper.mCurSchoolIndex = which;
            this.helper.mSchool = data;
            if (this.helper.mSchoolEdit != null) {
                this.helper.mSchoolEdit.setText(this.helper.mSchool.getmText());
                // With the field already cached, the layout lookup below is not needed.
                return;
            }
            // A positive item id names the school row in the activity. Its child with id text
            // becomes the cached field, so later confirms take the early return above.
            if (this.helper.mSchoolItemId > 0) {
                View view = this.helper.mActivity.findViewById(this.helper.mSchoolItemId);
                if (view != null) {
                    this.helper.mSchoolEdit = (TextView) view.findViewById(R.id.text);
                    if (this.helper.mSchoolEdit != null) {
                        this.helper.mSchoolEdit.setText(this.helper.mSchool.getmText());
                    }
                }
            }
        }
    }
}
