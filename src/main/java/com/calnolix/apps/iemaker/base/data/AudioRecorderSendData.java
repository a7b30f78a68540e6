package com.calnolix.apps.iemaker.base.data;

import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;

import java.io.Serializable;

/**
 * An audio note event for the share-play viewers: sortid names the event, the data is a copy of
 * the note, so that a path rewritten for sending leaves the note itself as it is.
 */
public class AudioRecorderSendData implements Serializable {
	private String sortid;
	private AudioRecorderData mAudioRecorderData;

	public AudioRecorderSendData(String sortid, AudioRecorderData data) {
		this.sortid = sortid;
		this.mAudioRecorderData = data != null ? new AudioRecorderData(data) : null;
	}

	public String getSortid() {
		return sortid;
	}

	public AudioRecorderData getmAudioRecorderData() {
		return mAudioRecorderData;
	}
}
