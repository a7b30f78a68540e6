/*
 * Editor-action listener that sends the comment when the keyboard's send action fires. It returns
 * true only for IME_ACTION_SEND, so any other action still gets its default handling.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SchoolAdvisoryCommentsEditorListener implements TextView.OnEditorActionListener {

    final SchoolAdvisoryCommentsFragment fragment;

    SchoolAdvisoryCommentsEditorListener(SchoolAdvisoryCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.commitMessage();
            handled = true;
        }
        return handled;
    }
}
