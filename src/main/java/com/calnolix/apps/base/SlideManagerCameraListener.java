/*
 * Camera callback for the resource picker that starts camera capture through the manager; the
 * dialog passed in is neither used nor dismissed here.
 */
package com.calnolix.apps.base;

import android.app.Dialog;

import com.calnolix.apps.base.widgets.mediapicker.ResourcePickerDialog.CameraClickCallback;

class SlideManagerCameraListener implements CameraClickCallback {
	final SlideManager manager;
	SlideManagerCameraListener(SlideManager manager) {
		this.manager = manager;
	}
	@Override
	public void onClick(Dialog d) {
		manager.captureCamera();
	}
}
