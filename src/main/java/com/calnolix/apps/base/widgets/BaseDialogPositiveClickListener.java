/*
 * Passes IdRes.positive_btn to the dialog's positive listener, if any, on click.
 */
package com.calnolix.apps.base.widgets;

import android.view.View;
import android.view.View.OnClickListener;

import com.calnolix.apps.resources.IdRes;

class BaseDialogPositiveClickListener implements OnClickListener {
	final BaseDialog dialog;

	BaseDialogPositiveClickListener(BaseDialog baseDialog) {
		dialog = baseDialog;
	}

	public void onClick(View view) {
		if (dialog.mPositiveButtonListener != null)
			dialog.mPositiveButtonListener.onClick(dialog, IdRes.positive_btn);
		// The dialog closes after the callback returns, or at once when there is no listener.
		dialog.dismiss();
	}
}
