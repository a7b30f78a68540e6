/*
 * Forwards any click on the view it is attached to into the homework helper's commit step,
 * whichever view was clicked.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class CommitHomeworkClickListener implements View.OnClickListener {
    final HomeworkTemplatesHelper helper;

    CommitHomeworkClickListener(HomeworkTemplatesHelper homeworkTemplatesHelper) {
        this.helper = homeworkTemplatesHelper;
    }

    @Override
    public void onClick(View v) {
        this.helper.commitHomework();
    }
}
