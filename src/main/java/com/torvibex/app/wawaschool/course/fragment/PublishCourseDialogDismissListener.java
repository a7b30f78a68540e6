/*
 * Dialog button handler that dismisses the dialog it belongs to and does nothing else.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.content.DialogInterface;

class PublishCourseDialogDismissListener implements DialogInterface.OnClickListener {
    final PublishCourseFragment fragment;

    PublishCourseDialogDismissListener(PublishCourseFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
