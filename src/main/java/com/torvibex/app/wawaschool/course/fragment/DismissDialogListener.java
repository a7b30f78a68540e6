/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button was pressed.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final InstantCourseFragment fragment;

    DismissDialogListener(InstantCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
