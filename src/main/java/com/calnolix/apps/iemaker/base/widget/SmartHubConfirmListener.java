/*
 * Handles a SmartHubSelectDialog confirmation for a SmartHub: it calls connedted or disconnedted
 * on the hub, forwards the session to the hub's mUserConfirmCallback and clears the hub's mDialog
 * reference.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Dialog;

import com.calnolix.apps.iemaker.base.ooshare.ShareSession;

class SmartHubConfirmListener implements SmartHubSelectDialog.ConfirmCallback {

	final SmartHub hub;

	 SmartHubConfirmListener(SmartHub _hub){
		hub = _hub;
	}

	@Override
	public void onConfirm(Dialog dlg, int index, ShareSession session) {
		// A null mShareboxList skips the bounds check, so index 1 with a non-null session counts
		// as connected. Index -1 or a null session always takes the disconnedted branch.
		if(index  >= 0 && session != null && (hub.mShareboxList == null || index < hub.mShareboxList.size())){
			hub.connedted();
		}else{
			hub.disconnedted();
		}
		if(hub.mUserConfirmCallback != null){
			hub.mUserConfirmCallback.onChoiceChange(hub, session);
		}

		hub.mDialog = null;

	}
}
