/*
 * Dialog click listener for TestActivity whose onClick ignores the dialog and the button index, so
 * clicks do nothing here.
 */
package com.torvibex.app.wawaschool;

import android.content.DialogInterface;

class TestDialogClickListener implements DialogInterface.OnClickListener {
    final TestActivity activity;

    TestDialogClickListener(TestActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
