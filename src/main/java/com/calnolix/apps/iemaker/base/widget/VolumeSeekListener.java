/*
 * Seek-bar listener that sets the music stream volume straight from the bar's progress. Inside a
 * PlaybackActivity, it also restarts that activity's scheduled hiding of its controls.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.calnolix.apps.iemaker.base.PlaybackActivity;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final VolumeControlPanel panel;

	VolumeSeekListener(VolumeControlPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The progress value is used unchanged as the volume index, and flags of 0 show no system
		// volume UI. fromUser is not checked, so programmatic progress changes set the volume too.
		panel.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				progress, 0);
		if (panel.mContext instanceof PlaybackActivity) {
			PlaybackActivity act = (PlaybackActivity) panel.mContext;
			act.scheduleHideControls();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
