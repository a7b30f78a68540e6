/*
 * Editor-action listener for the advisory screen. IME_ACTION_SEND commits the message and is
 * reported as handled, and any other action returns false so the system processes it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SchoolAdvisoryEditorListener implements TextView.OnEditorActionListener {

    final SchoolAdvisoryFragment fragment;

    SchoolAdvisoryEditorListener(SchoolAdvisoryFragment fragment) {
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
