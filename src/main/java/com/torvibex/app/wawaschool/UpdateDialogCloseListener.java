/*
 * Click listener that closes the UpdateDialogActivity by calling finish; the clicked view is not
 * used.
 */
package com.torvibex.app.wawaschool;

import android.view.View;

class UpdateDialogCloseListener implements View.OnClickListener {
    final UpdateDialogActivity activity;

    UpdateDialogCloseListener(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
