/*
 * Click listener that only finishes the given AssignmentActivity; the clicked view itself is
 * ignored.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

class AssignmentCloseListener implements View.OnClickListener {
    final AssignmentActivity activity;

    AssignmentCloseListener(AssignmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
