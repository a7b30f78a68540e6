/*
 * Click handler that opens the subject choice on a QuestionTemplatesHelper, first caching the
 * tapped row's text view there.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class QuestionSubjectClickListener implements View.OnClickListener {

    final QuestionTemplatesHelper helper;

    QuestionSubjectClickListener(QuestionTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // The lookup happens only once, so later taps reuse the cached mSubjectEdit even if a
        // different view was clicked.
        if (helper.mSubjectEdit == null) {
            helper.mSubjectEdit = (TextView) view.findViewById(R.id.text);
        }
        helper.showSubjectsChoice();
    }

}
