/*
 * Timer task that advances the dialog's local clock for shared playback and ends playback once the
 * clock reaches mShareVideoDuration.
 */
package com.calnolix.apps.iemaker.base.widget;

import java.util.TimerTask;

class SharePlayingTimerTask extends TimerTask {

	final VideoAudioPlayDialog dialog;

	SharePlayingTimerTask(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.mPlayingTime < dialog.mShareVideoDuration) {
			// Each run adds 500 to the clock, capped at the duration. For example, at 9800 of
			// 10000 the next run gives 10000, and the run after that stops.
			dialog.mPlayingTime += 500;
			if (dialog.mPlayingTime > dialog.mShareVideoDuration)
				dialog.mPlayingTime = dialog.mShareVideoDuration;
		} else {
			// The timer is cancelled first. The stop is then posted to the dialog's handler, so
			// stopMediaPlay runs on that handler's thread rather than on the timer thread.
			dialog.stopSharePlayingAnsycTimer();		
			dialog.mHandler.post(new StopMediaRunnable(this));
		}
	}

}
