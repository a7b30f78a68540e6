package com.calnolix.apps.iemaker.base.slide_audio;

/**
 * An audio note owner as the page index stores it (JSON in the "users" attribute).
 */
public class AudioRecorderOwnerJson {
	public String memId;
	public String name;
	public int color;

	public AudioRecorderOnwer toOwner() {
		AudioRecorderOnwer owner = new AudioRecorderOnwer(true);
		owner.memId = memId;
		owner.name = name;
		owner.color = color;
		return owner;
	}
}
