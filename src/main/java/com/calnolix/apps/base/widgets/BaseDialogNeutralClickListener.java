/*
 * Sends IdRes.neutral_btn to the dialog's neutral listener when one is set.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.calnolix.apps.resources.IdRes;

class BaseDialogNeutralClickListener implements OnClickListener {
	final BaseDialog dialog;

	BaseDialogNeutralClickListener(BaseDialog baseDialog) {
		dialog = baseDialog;
	}

	public void onClick(View view) {
		if (dialog.mNeutralButtonListener != null)
			dialog.mNeutralButtonListener.onClick(dialog, IdRes.neutral_btn);
		// Always dismisses afterwards, so the listener cannot keep the dialog open through this
		// path.
		dialog.dismiss();
	}
}
