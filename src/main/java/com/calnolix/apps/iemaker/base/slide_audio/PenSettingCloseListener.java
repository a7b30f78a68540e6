package com.calnolix.apps.iemaker.base.slide_audio;

import android.view.View;

/**
 * The close button of the audio note settings: tells the handler to close them.
 */
class PenSettingCloseListener implements View.OnClickListener {
	final AudioRecorderSettings settings;

	PenSettingCloseListener(AudioRecorderSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View view) {
		if (settings.mAudioSettingHandler != null) {
			settings.mAudioSettingHandler.close();
		}
	}
}
