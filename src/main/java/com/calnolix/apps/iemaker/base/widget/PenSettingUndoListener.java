/*
 * Forwards a click to the pen setting view's handler as an undo request, doing nothing while that
 * view has no handler set.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class PenSettingUndoListener implements View.OnClickListener {
    final PenSettingView penSettingView;

    PenSettingUndoListener(PenSettingView v) {
        this.penSettingView = v;
    }

    @Override
    public void onClick(View view) {
        if (penSettingView.mPenSettingHandler != null) {
            penSettingView.mPenSettingHandler.undo();
        }
    }
}
