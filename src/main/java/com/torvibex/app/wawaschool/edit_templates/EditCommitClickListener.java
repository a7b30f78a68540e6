/*
 * Click handler that calls commit on its EditActivity when tapped.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class EditCommitClickListener implements View.OnClickListener {

    final EditActivity activity;

    EditCommitClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.commit();
    }

}
