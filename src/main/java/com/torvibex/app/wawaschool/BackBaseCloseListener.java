/*
 * Finishes the given BackBaseActivity when the attached view is clicked; the view argument is not
 * used.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

class BackBaseCloseListener implements View.OnClickListener {
    final BackBaseActivity activity;

    BackBaseCloseListener(BackBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
