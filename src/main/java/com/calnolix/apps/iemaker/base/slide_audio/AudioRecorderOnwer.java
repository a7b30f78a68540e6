/*
 * Owner of recordings as shown in a list: member id, name, colour and visibility. getXmlData
 * copies the first three into a JSON object.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

public class AudioRecorderOnwer {
	public String memId;
	public String name;
	public boolean mIsShow = true;
	public int color;

	public AudioRecorderOnwer() {

	}

	public AudioRecorderOnwer(boolean isShow) {
		mIsShow = isShow;
	}

	/**
	 * mIsShow is not copied into the JSON object.
	 */
	public AudioRecorderOwnerJson getXmlData() {
		AudioRecorderOwnerJson data = new AudioRecorderOwnerJson();
		data.memId = memId;
		data.name = name;
		data.color = color;
		return data;
	}
}
