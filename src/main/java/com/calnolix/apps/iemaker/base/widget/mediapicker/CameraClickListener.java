/*
 * Passes a camera button tap to the dialog's camera callback and then dismisses the dialog; when
 * no callback is set, the tap does nothing and the dialog stays open.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

	final ResourcePickerDialog dialog;

	CameraClickListener(ResourcePickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (dialog.mCameraClickCallback != null) {
			dialog.mCameraClickCallback.onClick(dialog);
			dialog.dismiss();
		}
	}
}
