/*
 * Handles a tap on the dialog's whiteboard button: the dialog's whiteboard listener, when set,
 * receives the dialog before it closes.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class WhiteboardButtonClickListener implements View.OnClickListener {

    final CourseStartDialog dialog;

    WhiteboardButtonClickListener(CourseStartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        if (dialog.mWhiteboardClickListener != null)
            dialog.mWhiteboardClickListener.onClick(dialog);
        // Runs after the listener, and also when no listener is set.
        dialog.dismiss();
    }

}
