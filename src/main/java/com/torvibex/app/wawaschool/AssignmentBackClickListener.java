/*
 * Closes the AssignmentActivity when the attached view is clicked, by calling finish on the
 * activity given to the constructor.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

class AssignmentBackClickListener implements View.OnClickListener {
    final AssignmentActivity activity;

    AssignmentBackClickListener(AssignmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
