/*
 * Click handler that calls commitQuestion on its QuestionTemplatesHelper when tapped.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class QuestionCommitClickListener implements View.OnClickListener {

    final QuestionTemplatesHelper helper;

    QuestionCommitClickListener(QuestionTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.commitQuestion();
    }

}
