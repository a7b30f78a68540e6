/*
 * Closes the given VideoAudioPlayDialog by calling its dismiss method, whatever view was clicked.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final VideoAudioPlayDialog dialog;

	DismissClickListener(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
