/*
 * Runs the dialog's mQRCodeHandler and dismisses the dialog. When no handler is set, the click
 * does nothing and the dialog stays open.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class SmartHubQRCodeListener implements android.view.View.OnClickListener {

	final SmartHubSelectDialog dialog;

	SmartHubQRCodeListener(SmartHubSelectDialog _dialog){
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.mQRCodeHandler != null){
			dialog.mQRCodeHandler.handlerQRCode();
			dialog.dismiss();
		}
	}

}
