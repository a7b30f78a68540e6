/*
 * Click handler that opens the student choice on a BaseSelectTemplatesHelper, first caching the
 * tapped row's text view there.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class BaseStudentClickListener implements View.OnClickListener {

    final BaseSelectTemplatesHelper helper;

    BaseStudentClickListener(BaseSelectTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // The lookup happens only once, so later taps reuse the cached mStudentEdit even if a
        // different view was clicked.
        if (helper.mStudentEdit == null) {
            helper.mStudentEdit = (TextView) view.findViewById(R.id.text);
        }
        helper.showStudentsChoice();
    }

}
