/*
 * On confirm, finds the device the dialog has marked as connected and passes it to
 * mConfirmCallback, and then always dismisses the dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

import com.calnolix.apps.iemaker.base.ooshare.ShareSession;

class SmartHubConfirmClickListener implements android.view.View.OnClickListener {

	final SmartHubSelectDialog dialog;

	SmartHubConfirmClickListener(SmartHubSelectDialog _dialog){
		dialog = _dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.mConfirmCallback != null){
			ShareSession session = null;
			int selectedPos = -1;
			// Takes the first session whose connected flag is set. If no flag is set, the callback
			// still runs, with index -1 and a null session.
			for(int i=0; i<dialog.mDeviceList.size(); i++){
				ShareSession item = dialog.mDeviceList.get(i);
				if(item.connected){
					session = item;
					selectedPos = i;
					break;
				}
			}
			dialog.mConfirmCallback.onConfirm(dialog, selectedPos, session);
		}
		dialog.dismiss();
	}

}
