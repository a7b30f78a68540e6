/*
 * Reports a tapped grid item to the dialog's media callback with the item's path and the media
 * type. Videos also pass their thumbnail path and duration, while images and imported items pass
 * null and 0 in those places.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.view.View;
import android.widget.AdapterView;

final class MediaItemClickListener implements AdapterView.OnItemClickListener {

	final ResourcePickerDialog dialog;

	MediaItemClickListener(ResourcePickerDialog dialog) {
		this.dialog = dialog;

	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// media type: 0 images, 1 videos, 2 imported
		if (dialog.mMediaType == 0) {
			dialog.mMediaItemClickCallback.onClick(dialog, dialog.mResAy.get(position).path, null, dialog.mMediaType, 0);
		} else if (dialog.mMediaType == 1) {
			dialog.mMediaItemClickCallback.onClick(dialog, dialog.mResAy.get(position).path, dialog.mResAy.get(position).thumbpath, dialog.mMediaType, dialog.mResAy.get(position).duration);
		} else if (dialog.mMediaType == 2) {
			dialog.mMediaItemClickCallback.onClick(dialog, dialog.mResAy.get(position).path, null, dialog.mMediaType, 0);
		}
	}

}
