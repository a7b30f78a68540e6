/*
 * Handles the negative button of a BaseDialog. It notifies the optional listener with the
 * negative_btn id and then dismisses the dialog, whether or not a listener exists.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

import com.calnolix.apps.resources2.ViewIds;

class NegativeClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    NegativeClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view ) {
        if (dialog.mNegativeButtonListener != null)
            dialog.mNegativeButtonListener.onClick(dialog, ViewIds.negative_btn);
        // The dismiss comes after the callback, so the listener still runs while the dialog is
        // open.
        dialog.dismiss();
    }

}
