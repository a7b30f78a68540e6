/*
 * Handles a tap on a BaseDialog's negative button by reporting IdRes.negative_btn to the negative
 * listener, when one is set.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.calnolix.apps.resources.IdRes;

class BaseDialogNegativeClickListener implements OnClickListener {
	final BaseDialog dialog;

	BaseDialogNegativeClickListener(BaseDialog baseDialog) {
		dialog = baseDialog;
	}

	public void onClick(View view) {
		if (dialog.mNegativeButtonListener != null)
			dialog.mNegativeButtonListener.onClick(dialog, IdRes.negative_btn);
		// Dismissal runs whether or not a listener is set, so this button always closes the
		// dialog.
		dialog.dismiss();
	}
}
