package com.calnolix.apps.iemaker.base.recorder;

/**
 * Told the recording time twice a second while a lesson records: the time in the current track
 * with the length of the earlier tracks, and the whole time.
 */
public
interface RecorderEventListener {
	public void updateMedia(long current, long total);
	public void updateTotalTime(long total);
}
