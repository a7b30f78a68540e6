/*
 * Click handler that calls replayQuestion on its QuestionReplayTemplatesHelper when tapped.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class QuestionReplayClickListener implements View.OnClickListener {

    final QuestionReplayTemplatesHelper helper;

    QuestionReplayClickListener(QuestionReplayTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.replayQuestion();
    }

}
