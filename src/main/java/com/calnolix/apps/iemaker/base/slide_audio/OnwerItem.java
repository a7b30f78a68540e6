package com.calnolix.apps.iemaker.base.slide_audio;

/**
 * An owner row of the show-notes dialog; checked is the choice not yet confirmed.
 */
class OnwerItem extends AudioRecorderOnwer {
	final AudioRecorderSelectShowSettings dialog;
	boolean checked;

	OnwerItem(AudioRecorderSelectShowSettings dialog, boolean isShow) {
		super(isShow);
		this.dialog = dialog;
	}
}
