/*
 * Forwards a click to the pen setting view's handler as a close request, doing nothing while that
 * view has no handler set.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class PenSettingCloseListener implements View.OnClickListener {
    final PenSettingView penSettingView;

    PenSettingCloseListener(PenSettingView v) {
        this.penSettingView = v;
    }

    @Override
    public void onClick(View view) {
        if (penSettingView.mPenSettingHandler != null) {
            penSettingView.mPenSettingHandler.close();
        }
    }
}
