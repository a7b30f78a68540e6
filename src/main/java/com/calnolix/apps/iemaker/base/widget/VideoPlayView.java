/*
 * Plays one video file on this surface through a MediaPlayer that openVideo creates only once both
 * a path and mSurfaceHolder are set. Until then setVideoPath just stores the path. mCurrentState
 * follows the player, while mTargetState keeps what start or pause last asked for, even before the
 * player is ready. A seek asked for too early waits in mSeekWhenPrepared. While a LessonRecorder
 * reports record state 1, a resume from pause and each pause are handed to it.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;

/**
 * Plays the video of a video page on a surface. States: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 completed; the target state is where it should go once the
 * surface and the player are ready. A pause or a resume made through the controller while a
 * lesson records is recorded.
 */
public class VideoPlayView extends SurfaceView implements MyMediaController.MediaPlayerControl {

	final String TAG = "VideoPlayView";
	Context mContext;
	private String mPath = null;
	MediaPlayer mMediaPlayer = null;
	SurfaceHolder mSurfaceHolder = null;
	MyMediaController mMediaController = null;
	private LessonRecorder mRecorder = null;
	int mCurrentState = 0;
	/**
	 * start and pause set this even when no prepared player exists, so the request outlives a
	 * reopen by openVideo.
	 */
	int mTargetState = 0;
	int mVideoWidth = 0;
	int mVideoHeight = 0;
	int mSurfaceWidth = 0;
	int mSurfaceHeight = 0;
	/**
	 * Pending seek in milliseconds: seekTo stores it when playback is not yet possible, and
	 * setVideoPath or a seek that reaches the player resets it to 0.
	 */
	int mSeekWhenPrepared = 0;
	/**
	 * Reset to 0 on each open; getBufferPercentage reports 0 whenever no player exists.
	 */
	int mCurrentBufferPercentage = 0;
	/**
	 * All three start false and are returned unchanged to the controller by canPause,
	 * canSeekBackward and canSeekForward.
	 */
	boolean mCanPause = false;
	boolean mCanSeekBack = false;
	boolean mCanSeekForward = false;
	MediaPlayer.OnCompletionListener mOnCompletionListener = null;
	MediaPlayer.OnPreparedListener mOnPreparedListener = null;
	MediaPlayer.OnErrorListener mOnErrorListener = null;

	public VideoPlayView(Context context) {
		this(context, null);
	}

	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		getHolder().addCallback(new VideoSurfaceCallback(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setRecorder(LessonRecorder recorder) {
		mRecorder = recorder;
	}

	public void setMediaController(MyMediaController controller) {
		mMediaController = controller;
		if (controller != null) {
			controller.setMediaPlayer(this);
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setVideoPath(String path) {
		mPath = path;
		// A new video drops any seek left pending for the previous one.
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	void openVideo() {
		// Without a path or a surface holder there is nothing to play on, so the path is only kept
		// and opening happens on a later call.
		if (mPath == null || mSurfaceHolder == null) {
			return;
		}
		// false keeps mTargetState, so a start requested before this reopen still applies once the
		// new player is prepared.
		release(false);
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			mMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
			mMediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
			mMediaPlayer.setOnErrorListener(new VideoErrorListener(this));
			mMediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
			mCurrentBufferPercentage = 0;
			mMediaPlayer.setDataSource(mPath);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; the player stays in state 1 until the prepared
			// listener runs, and isInPlaybackState is false meanwhile.
			mMediaPlayer.prepareAsync();
			mCurrentState = 1;
		} catch (Exception e) {
			Log.w(TAG, "Unable to open " + mPath, e);
			mCurrentState = -1;
			mTargetState = -1;
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	/**
	 * reset comes before release; clearTargetState false is what openVideo uses to swap players
	 * without losing the requested state.
	 */
	void release(boolean clearTargetState) {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = 0;
			if (clearTargetState) {
				mTargetState = 0;
			}
		}
	}

	/**
	 * Unlike release, this always clears the target state too, so a later prepare will not start
	 * playback by itself; with no player it does nothing.
	 */
	public void stopPlayback() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = 0;
			mTargetState = 0;
		}
	}

	/**
	 * True only for states 2 to 5 with a player present: prepared, playing, paused or completed.
	 */
	private boolean isInPlaybackState() {
		return mMediaPlayer != null && mCurrentState != -1 && mCurrentState != 0
				&& mCurrentState != 1;
	}

	private boolean isRecording() {
		return mRecorder != null && mRecorder.getRecordState() == 1;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			// Only a resume from paused (4) is recorded, using the position before playing
			// continues; starting from prepared or completed is not recorded.
			if (mCurrentState == 4 && isRecording()) {
				mRecorder.recordVideoPlay(mPath, getCurrentPosition());
			}
			mMediaPlayer.start();
			mCurrentState = 3;
		}
		// Set even when playback is not yet possible, leaving the start as a pending request.
		mTargetState = 3;
	}

	@Override
	public void pause() {
		// Pausing a player that is not actually playing changes nothing and records nothing, but
		// the target still becomes paused.
		if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mCurrentState = 4;
			if (isRecording()) {
				mRecorder.recordVideoPause();
			}
		}
		mTargetState = 4;
	}

	@Override
	public int getDuration() {
		// -1 means no duration is known yet, e.g. while preparing.
		return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int msec) {
		// Example: seekTo(5000) while preparing stores 5000 and touches no player; the same call
		// once prepared seeks at once and clears the pending value.
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
	}

	@Override
	public boolean canPause() {
		return mCanPause;
	}

	@Override
	public boolean canSeekBackward() {
		return mCanSeekBack;
	}

	@Override
	public boolean canSeekForward() {
		return mCanSeekForward;
	}
}
