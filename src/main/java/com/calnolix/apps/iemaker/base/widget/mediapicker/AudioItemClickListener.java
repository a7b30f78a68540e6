/*
 * Forwards a tap on the audio list to the dialog's audio callback with the dialog, the tapped
 * entry's path and its duration; the tap is ignored when the callback or list is null or the
 * position lies past the list's end.
 */
package com.calnolix.apps.iemaker.base.widget.mediapicker;

import android.view.View;
import android.widget.AdapterView;

class AudioItemClickListener implements AdapterView.OnItemClickListener {

	final AudioPickDialog dialog;

	AudioItemClickListener(AudioPickDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (dialog.mAudioItemClickCallback != null && dialog.mAudioList != null && dialog.mAudioList.size() > position) {
			String path = dialog.mAudioList.get(position).path;
			int duration = dialog.mAudioList.get(position).duration;
			dialog.mAudioItemClickCallback.onClick(dialog, path, duration);
		}
	}
}
