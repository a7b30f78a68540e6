/*
 * Dismisses a SmartHubSelectDialog when its cancel control is clicked, without calling
 * mConfirmCallback.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class SmartHubCancelListener implements android.view.View.OnClickListener {

	final SmartHubSelectDialog dialog;

	SmartHubCancelListener(SmartHubSelectDialog _dialog){
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
