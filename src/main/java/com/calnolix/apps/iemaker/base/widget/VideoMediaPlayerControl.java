/*
 * Connects MyMediaController to a VideoAudioPlayDialog. Each query and command branches three
 * ways. Shared playback (mbSharePlay) uses the dialog's own clock, mPlayingTime and
 * mShareVideoDuration, which the timer advances. Audio uses mAudioPlayer. Any other media type
 * reports position 0, duration -1 and not playing, and ignores pause and seek. Seeking is reported
 * as unsupported and buffering as 0 percent, yet seekTo still moves the position.
 */
package com.calnolix.apps.iemaker.base.widget;

class VideoMediaPlayerControl implements
		MyMediaController.MediaPlayerControl {

	final VideoAudioPlayDialog dialog;

	VideoMediaPlayerControl(VideoAudioPlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (dialog.mbSharePlay) {
			return dialog.mPlayingTime;
		} else if (dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO)) {
			if (dialog.mAudioPlayer != null)
				return dialog.mAudioPlayer.getCurrentPosition();
			else
				return 0;
		} else {
			return 0;
		}
	}

	@Override
	public int getDuration() {
		// -1 stands for an unknown duration: with no audio player, or for a media type that is
		// neither shared nor audio.
		if (dialog.mbSharePlay) {
			return dialog.mShareVideoDuration;
		} else if (dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO)) {
			if (dialog.mAudioPlayer != null)
				return dialog.mAudioPlayer.getDuration();
			else
				return -1;

		} else {
			return -1;
		}
	}

	@Override
	public boolean isPlaying() {
		if (dialog.mbSharePlay) {
			// Shared playback counts as playing exactly while mPlayingTimer is non-null.
			return dialog.mPlayingTimer != null;
		} else if (dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO)) {
			if (dialog.mAudioPlayer != null)
				return dialog.mAudioPlayer.isPlaying();
			else
				return false;
		} else
			return false;
	}

	@Override
	public void pause() {
		if (dialog.mbSharePlay) {
			// The share session is paused first and the local clock stopped after it, so the
			// reported position stays where the pause happened.
			dialog.shareVideoPause();
			dialog.stopSharePlayingAnsycTimer();
		} else if (dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO)
				&& dialog.mAudioPlayer != null) {
			dialog.mAudioPlayer.pause();
			// A recorder in record state 1 is paused too, passing null as the page.
			if (dialog.mRecorder != null
					&& dialog.mRecorder.getRecordState() == 1)
				dialog.mRecorder.pauseForPage(null);
		}
	}

	@Override
	public void seekTo(int pos) {
		if (dialog.mbSharePlay) {
			// For shared playback, seeking only moves the local clock, and the timer keeps
			// counting from the new value.
			dialog.mPlayingTime = pos;
		} else if (dialog.mMediaType.equals(VideoAudioPlayDialog.MEDIA_TYPE.AUDIO)) {
			if (dialog.mAudioPlayer != null)
				dialog.mAudioPlayer.seekTo(pos);
		}
	}

	@Override
	public void start() {
		// start does not call mAudioPlayer.start; it goes through playMedia with the stored path,
		// context and layout.
		dialog.playMedia(dialog.mVideoPath, dialog.mContext, dialog.mBaseLayout);
	}

}
