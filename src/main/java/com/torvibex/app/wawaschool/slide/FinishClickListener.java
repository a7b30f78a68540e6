/*
 * Dialog button handler that closes the slide activity when the button it is attached to is
 * pressed.
 */
package com.torvibex.app.wawaschool.slide;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    final SlideActivity activity;

    FinishClickListener(SlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
