/*
 * Click handler that calls commitComment on its CommentTemplatesHelper when tapped.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class CommentCommitClickListener implements View.OnClickListener {

    final CommentTemplatesHelper helper;

    CommentCommitClickListener(CommentTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.commitComment();
    }

}
