/*
 * Handles a tap in the share popup's list. It dismisses the controller's current popup if there is
 * one, then passes the tapped position to the controller's ShareCallback if one is set.
 */
package com.calnolix.apps.share;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final ShareController owner;

	PopupItemClickListener(ShareController outer) {
		owner = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.popup != null) {
			owner.popup.dismiss();
		}
		if (owner.callback != null) {
			owner.callback.onShare(position);
		}
	}
}
