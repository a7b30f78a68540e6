/*
 * Click listener that commits the advisory message from the send button, matching the keyboard
 * send path.
 */
package com.torvibex.app.wawaschool.fragment;

import android.view.View;

class SchoolAdvisorySendClickListener implements View.OnClickListener {

    final SchoolAdvisoryFragment fragment;

    SchoolAdvisorySendClickListener(SchoolAdvisoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commitMessage();
    }
}
