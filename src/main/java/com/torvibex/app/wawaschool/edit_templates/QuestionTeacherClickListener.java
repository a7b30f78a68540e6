/*
 * Click handler that opens the teacher-in-subject choice on a QuestionTemplatesHelper, first
 * caching the tapped row's text view there.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class QuestionTeacherClickListener implements View.OnClickListener {

    final QuestionTemplatesHelper helper;

    QuestionTeacherClickListener(QuestionTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // The lookup happens only once, so later taps reuse the cached mTeacherEdit even if a
        // different view was clicked.
        if (helper.mTeacherEdit == null) {
            helper.mTeacherEdit = (TextView) view.findViewById(R.id.text);
        }
        helper.showTeacherInSubjectChoice();
    }

}
