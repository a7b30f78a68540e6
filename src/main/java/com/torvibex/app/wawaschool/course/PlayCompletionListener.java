/*
 * When the playback track changes, tries to advance to the next merge item; if playNext reports
 * none, the wake lock held for playback is released.
 */
package com.torvibex.app.wawaschool.course;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;
import com.calnolix.apps.iemaker.base.playback.TrackListener;

class PlayCompletionListener implements TrackListener {
	final MergeActivity activity;

	PlayCompletionListener(MergeActivity activity) {
		this.activity = activity;
	}

	public void onTrackChanged(PlaybackController controller, String track) {
		if (!activity.playNext()) {
			BaseUtils.releaseWakeLock(activity);
		}
	}
}
