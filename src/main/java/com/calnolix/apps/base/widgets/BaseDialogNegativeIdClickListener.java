/*
 * Reports IdRes.negative_btn to the dialog's negative listener, if one is set, when the bound view
 * is clicked.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.calnolix.apps.resources.IdRes;

class BaseDialogNegativeIdClickListener implements OnClickListener {
	final BaseDialog dialog;

	BaseDialogNegativeIdClickListener(BaseDialog baseDialog) {
		dialog = baseDialog;
	}

	public void onClick(View view) {
		if (dialog.mNegativeButtonListener != null)
			dialog.mNegativeButtonListener.onClick(dialog, IdRes.negative_btn);
		// The dialog is dismissed even with no listener, so the click always closes it.
		dialog.dismiss();
	}
}
