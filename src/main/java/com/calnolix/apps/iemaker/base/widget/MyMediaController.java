/*
 * Shows a play/pause button, a seek bar and times over any player given through
 * MediaPlayerControl; the view starts hidden, so nothing appears until show is called. show fills
 * in the progress and times, makes the view visible, sends message 2 to the handler and re-arms a
 * delayed message 1 for the timeout. hide removes message 2 and hides the view. The button toggles
 * the player through doPauseResume, and seek bar changes go to ProgressSeekBarListener. mDragging
 * keeps setProgress from moving the bar while the user drags it.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;

import java.util.Locale;

/**
 * The play/pause button, seek bar and times under a video or audio page. It drives whatever
 * player is set; it hides itself after a timeout and shows again on demand.
 */
public class MyMediaController extends FrameLayout {

	/** What the controller drives. */
	public interface MediaPlayerControl {
		boolean canPause();
		boolean canSeekBackward();
		boolean canSeekForward();
		int getBufferPercentage();
		int getCurrentPosition();
		int getDuration();
		boolean isPlaying();
		void pause();
		void seekTo(int pos);
		void start();
	}

	/** Told where the user let the seek bar go. */
	public interface ProgressSeekListener {
		void onTouchStop(int pos);
	}

	MediaPlayerControl mPlayer = null;
	ProgressSeekListener mProgressSeekListener = null;
	boolean mShowing = false;
	boolean mDragging = false;
	long mDuration = 0;
	TextView mCurrentTime = null;
	TextView mEndTime = null;
	ImageView mPauseButton = null;
	SeekBar mProgress = null;
	final MediaControllerHandler mHandler = new MediaControllerHandler(this);

	public MyMediaController(Context context) {
		this(context, null);
	}

	public MyMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutIds.media_controller, this, true);
		mPauseButton = (ImageView) findViewById(ViewIds.pauseBtn);
		mCurrentTime = (TextView) findViewById(ViewIds.currentTime);
		mEndTime = (TextView) findViewById(ViewIds.totalTime);
		mProgress = (SeekBar) findViewById(ViewIds.seekbar);
		mPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		// The bar runs from 0 to 1000, so progress is in tenths of a percent of the duration, not
		// in milliseconds.
		mProgress.setMax(1000);
		mProgress.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
		setOnTouchListener(new ControllerTouchListener(this));
		setVisibility(View.GONE);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
	}

	public void setupProgressSeekListener(ProgressSeekListener listener) {
		mProgressSeekListener = listener;
	}

	public void show() {
		show(3000);
	}

	/** Shows the controls; a timeout of 0 keeps them until hide(). */
	public void show(int timeout) {
		if (!mShowing) {
			setProgress();
			setVisibility(View.VISIBLE);
			mShowing = true;
		}
		updatePausePlay();
		mHandler.sendEmptyMessage(2);
		// Removing any pending message 1 before sending a new one means only the latest show's
		// timeout counts; with a timeout of 0 no new message 1 is sent.
		mHandler.removeMessages(1);
		if (timeout != 0) {
			mHandler.sendMessageDelayed(mHandler.obtainMessage(1), timeout);
		}
	}

	public void hide() {
		if (mShowing) {
			mHandler.removeMessages(2);
			setVisibility(View.GONE);
			mShowing = false;
		}
	}

	int setProgress() {
		// Returns 0 without touching the bar while the user drags, so the thumb stays under the
		// finger.
		if (mPlayer == null || mDragging) {
			return 0;
		}
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		if (duration > 0) {
			// 1000L makes the product a long: a 3,000,000 ms position times 1000 would overflow an
			// int. Example: 45,000 of 180,000 ms gives 250.
			mProgress.setProgress((int) (1000L * position / duration));
		}
		// A buffer percentage of 0 to 100 times 10 fits the same 0 to 1000 scale.
		mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
		mDuration = duration;
		mEndTime.setText(stringForTime(duration));
		mCurrentTime.setText(stringForTime(position));
		return position;
	}

	String stringForTime(int timeMs) {
		// Example: 3,725,000 ms is 3725 s, shown as 1:02:05; 65,000 ms is shown as 01:05. A
		// negative time shows as 00:00.
		int totalSeconds = Math.max(timeMs, 0) / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	void updatePausePlay() {
		if (mPlayer == null || mPauseButton == null) {
			return;
		}
		mPauseButton.setImageResource(mPlayer.isPlaying()
				? DrawableResources.control_pause : DrawableResources.control_play);
	}

	void doPauseResume() {
		if (mPlayer == null) {
			return;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
		// The icon is refreshed from isPlaying after the toggle instead of being flipped.
		updatePausePlay();
	}
}
