/*
 * Click listener for the send button on the advisory comments screen. It calls commitMessage, the
 * same step the keyboard send action runs.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SchoolAdvisoryCommentsSendClickListener implements View.OnClickListener {

    final SchoolAdvisoryCommentsFragment fragment;

    SchoolAdvisoryCommentsSendClickListener(SchoolAdvisoryCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commitMessage();
    }
}
