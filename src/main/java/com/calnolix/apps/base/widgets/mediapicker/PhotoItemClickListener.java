/*
 * Reports a tapped photo to the dialog's media callback with its path, the dialog's media type and
 * zero.
 */
package com.calnolix.apps.base.widgets.mediapicker;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped photo's path to the dialog's callback.
 */
final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final ResourcePickerDialog dialog;

	PhotoItemClickListener(ResourcePickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Acts only in photo mode; position indexes mResAy directly, so it must hold the grid's
		// items.
		if (dialog.mMediaItemClickCallback != null && dialog.mMediaType == ResourcePickerDialog.MEDIA_TYPE_PHOTO) {
			PhotoItem item = dialog.mResAy.get(position);
			dialog.mMediaItemClickCallback.onClick(dialog, item.path, null, dialog.mMediaType, 0);
		}
	}
}
