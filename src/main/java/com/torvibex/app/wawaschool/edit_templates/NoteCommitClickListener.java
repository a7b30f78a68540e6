/*
 * Click handler that calls commitNote on its NotesTemplatesHelper when tapped.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;

class NoteCommitClickListener implements View.OnClickListener {

    final NotesTemplatesHelper helper;

    NoteCommitClickListener(NotesTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.commitNote();
    }

}
