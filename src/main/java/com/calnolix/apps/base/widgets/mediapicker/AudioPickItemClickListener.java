/*
 * Reports a tapped audio row to the dialog's click callback, passing the dialog itself with that
 * item's path and duration.
 */
package com.calnolix.apps.base.widgets.mediapicker;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped file's path and duration to the dialog's callback.
 */
class AudioPickItemClickListener implements AdapterView.OnItemClickListener {
	final AudioPickDialog dialog;

	AudioPickItemClickListener(AudioPickDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Does nothing without a callback or list, or when position lies past the list's end.
		if (dialog.mAudioItemClickCallback != null && dialog.mAudioList != null
				&& dialog.mAudioList.size() > position) {
			dialog.mAudioItemClickCallback.onClick(dialog, dialog.mAudioList.get(position).path,
					dialog.mAudioList.get(position).duration);
		}
	}
}
