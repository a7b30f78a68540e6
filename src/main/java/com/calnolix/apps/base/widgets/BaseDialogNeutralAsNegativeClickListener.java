/*
 * Forwards a click to the dialog's neutral listener but passes the id IdRes.negative_btn, so that
 * listener sees a negative press; the dialog is then dismissed either way.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.calnolix.apps.resources.IdRes;

class BaseDialogNeutralAsNegativeClickListener implements OnClickListener {
	final BaseDialog dialog;

	BaseDialogNeutralAsNegativeClickListener(BaseDialog baseDialog) {
		dialog = baseDialog;
	}

	public void onClick(View view) {
		if (dialog.mNeutralButtonListener != null)
			dialog.mNeutralButtonListener.onClick(dialog, IdRes.negative_btn);
		dialog.dismiss();
	}
}
