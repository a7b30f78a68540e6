/*
 * Click listener that dismisses the SharePopupView it was built with, whatever view was clicked.
 */
package com.calnolix.apps.share;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final SharePopupView popup;

	PopupDismissListener(SharePopupView popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		this.popup.dismiss();
	}
}
