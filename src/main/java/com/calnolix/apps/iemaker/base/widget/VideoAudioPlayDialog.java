/*
 * Plays one video or audio file in a dialog, either on this device or, when ShareManager reports
 * an active share box peer, by sending play, seek, pause and stop commands through ShareManager.
 * onCreate sizes the layout and calls findViews, which wires the controller and the buttons;
 * playMedia then starts playback and stopMediaPlay tears it down. Package-visible fields are the
 * state shared with the helper listener and runnable classes built here. Each play, pause and stop
 * is also reported to the LessonRecorder while its getRecordState returns 1. onStop always stops
 * playback before it notifies the stop listener.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.resources2.AudioPageIds;
import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StyleResources;
import com.calnolix.apps.resources2.ViewIds;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;
import com.osastudio.common.image.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class VideoAudioPlayDialog extends Dialog{

	/**
	 * Period of the share playing timer, in milliseconds, as passed to Timer.schedule.
	 */
	private final int DEFAULT_PLAYING_TIMER_STEP = 500;

	Context mContext = null;
	private int mDispW = 0;
	private int mDispH = 0;

	private String mThumbPath = null;
	String mVideoPath = null;
	RelativeLayout mBaseLayout = null;
	private ImageView mThumbImage = null;
	private ImageView mPlayBtn = null;
	private View mCloseBtn = null;

	LessonRecorder mRecorder = null;
	private ShareManager mShareManager = null;
	VideoPlayView mVideoView = null;
	MyMediaController mMediaController = null;
	private String mShareVideoHttpPath = null;

	int mShareVideoDuration = 0;

	Timer mPlayingTimer = null;

	MEDIA_TYPE mMediaType = MEDIA_TYPE.VIDEO;

	/**
	 * Read as the start position when playback is sent to the share box. stopMediaPlay resets it
	 * to 0 when it ends a share session.
	 */
	int mPlayingTime = 0;
	private VideoDialogStopListener mVideoDialogStopListener = null;

	MediaPlayer mAudioPlayer = null;
	/**
	 * Set to true when playMedia routes playback to the share box.
	 */
	boolean mbSharePlay = false;
	/**
	 * When true, onCreate starts playback at once and no thumbnail is loaded from mThumbPath.
	 * stopMediaPlay also dismisses the dialog.
	 */
	private boolean mbPlayDirectly = false;
	/**
	 * Built as a field initializer, so it already exists when the constructor passes it to
	 * ShareManager.getInstance. playMedia also posts AttachVideoRun to it.
	 */
	Handler mHandler = new VideoAudioHandler(this);

	/**
	 * Same as the full constructor with bPlayDirectly false, so playback waits for a call to
	 * playMedia.
	 */
	public VideoAudioPlayDialog(Context context, String videoPath, String thumbPath, LessonRecorder recorder, VideoDialogStopListener videoDialogStopListener, MEDIA_TYPE mediaType){
		this(context, videoPath, thumbPath, recorder, videoDialogStopListener, mediaType, false);

	}
	public VideoAudioPlayDialog(Context context, String videoPath, String thumbPath, LessonRecorder recorder, VideoDialogStopListener videoDialogStopListener, MEDIA_TYPE mediaType, boolean bPlayDirectly){
		super(context, StyleResources.Theme_mergeDialog);
		mContext = context;
		mVideoPath = videoPath;
		mThumbPath = thumbPath;
		mRecorder = recorder;
		mShareManager = ShareManager.getInstance(mContext, mHandler);
		mVideoDialogStopListener = videoDialogStopListener;
		mMediaType = mediaType;
		mbPlayDirectly = bPlayDirectly;
	}

	/**
	 * Adds a full-size, centred VideoPlayView to rootView and hands it the recorder and the
	 * controller. It relies on findViews having already set mMediaController.
	 */
	final void attachVideoView(RelativeLayout rootView){
		mVideoView = new VideoPlayView(mContext);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(mVideoView,rlp);
        mVideoView.setRecorder(mRecorder);
        mVideoView.setMediaController(mMediaController);
	}

	/**
	 * Returns true only when a ShareManager exists and has no active share box peer. A null
	 * manager returns false, so playMedia takes the share branch, where shareMediaPlay returns at
	 * once.
	 */
	private boolean checkVideoPlayOnDevice(){
		if (mShareManager != null && mShareManager.getActiveShareBoxPeer() == null){
			return true;
		}
		return false;
	}
	private void findViews() {
		mBaseLayout = (RelativeLayout) findViewById(ViewIds.base_layout);
		// mDispW and mDispH are computed in onCreate before this runs, so the base layout takes
		// the 3/4-scaled display size.
		ViewGroup.LayoutParams rlp = mBaseLayout.getLayoutParams();
		if(rlp != null) {
			rlp.width = mDispW;
			rlp.height = mDispH;
			mBaseLayout.setLayoutParams(rlp);
		}
		mThumbImage = (ImageView) findViewById(ViewIds.image);
		mPlayBtn = (ImageView)findViewById(ViewIds.play_btn);
		mCloseBtn = findViewById(ViewIds.close_btn);

		mMediaController = (MyMediaController)findViewById(ViewIds.mediaController);
		// mDefaultPlayerControl and mProgressSeekListener are field initializers, so both already
		// exist here although they are declared further down.
		mMediaController.setMediaPlayer(mDefaultPlayerControl);
		mMediaController.setupProgressSeekListener(mProgressSeekListener);
		mMediaController.show();

		if(mThumbImage != null){
			// A thumbnail path is used only when playback is not direct. Otherwise, for audio, the
			// bundled audio page image is decoded from a raw resource. Video with no usable
			// thumbnail keeps the layout's image.
			if(!TextUtils.isEmpty(mThumbPath) && !mbPlayDirectly){
				ImageLoader.displayImage(mThumbPath, mThumbImage);
			}else if(mMediaType.equals(MEDIA_TYPE.AUDIO)){
				InputStream audioPageStream = mContext.getResources().openRawResource(AudioPageIds.audio_page);
				Bitmap loadedBitmap = BitmapFactory.decodeStream(audioPageStream);
				try { audioPageStream.close(); } catch (IOException e) { e.printStackTrace(); }
				mThumbImage.setImageBitmap(loadedBitmap);
			}
		}
		if(mPlayBtn != null && mBaseLayout != null && !TextUtils.isEmpty(mVideoPath)){
			// The play button stays invisible for both media types. Only video gets a click
			// listener; audio only gets the play icon.
			if(mMediaType.equals(MEDIA_TYPE.VIDEO)){
				mPlayBtn.setVisibility(View.INVISIBLE);
				mPlayBtn.setOnClickListener(new PlayClickListener(this));
			}else{
				mPlayBtn.setVisibility(View.INVISIBLE);
				mPlayBtn.setImageResource(DrawableResources.play_icon);
			}
		}
		if(mCloseBtn != null){
			mCloseBtn.setOnClickListener(new DismissClickListener(this));
		}
	}

	final void playMedia(String videoPath, Context context, RelativeLayout rootView){
		// A video view that is already playing makes the call a no-op. An audio player that is
		// already playing is handled further down.
		if(mVideoView != null && mVideoView.isPlaying()) return;
		if(!checkVideoPlayOnDevice()){
			mbSharePlay = true;
			// The share box resumes from the last tracked position, which is 0 after a stop.
			int startPos = mPlayingTime;
			shareMediaPlay(startPos);
		}else{
			if(mMediaType.equals(MEDIA_TYPE.VIDEO)){
				// Video setup is queued on mHandler rather than run inline, so the view is
				// attached and started when that handler processes AttachVideoRun.
				mHandler.post(new AttachVideoRun(this, videoPath, context, rootView));
			}else{
				Uri uri = Uri.parse(videoPath);
				int startPos = 0;
				// The first audio play builds and prepares the player synchronously. Later calls
				// only resume a paused player and report its current position as the start. If
				// setup throws, the player is released and nothing is recorded.
				if(mAudioPlayer == null){
					mAudioPlayer = new MediaPlayer();
					mAudioPlayer.reset();
					mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					boolean bPrepared = false;
					try {
						mAudioPlayer.setDataSource(mContext, uri);
						mAudioPlayer.prepare();
						mAudioPlayer.start();
						// The completion listener is attached only after start succeeds, so a
						// failed setup never leaves a listener on a released player.
						MediaPlayer.OnCompletionListener cl = new CompletionStopListener(this);
						mAudioPlayer.setOnCompletionListener(cl);
						bPrepared = true;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// On failure the method returns before the controller and the recorder are
					// touched, and the next call tries a fresh player.
					if(!bPrepared){
						mAudioPlayer.release();
						mAudioPlayer = null;
						return;
					}
				}else{
					if(!mAudioPlayer.isPlaying()){
						startPos = mAudioPlayer.getCurrentPosition();
						mAudioPlayer.start();
					}
				}
				mMediaController.setMediaPlayer(mDefaultPlayerControl);
				if(mRecorder != null && mRecorder.getRecordState() == 1 ){
					mRecorder.recordAudioPlay(mVideoPath, startPos);
				}
			}
		}
	}

	private MyMediaController.MediaPlayerControl mDefaultPlayerControl = new VideoMediaPlayerControl(this);


	/**
	 * The first call has no HTTP path yet, so it sends a play command and stores the path it
	 * returns. Later calls send a seek to startPos and restart the polling timer. Both cases are
	 * recorded when recording.
	 */
	private void shareMediaPlay(int startPos){
		if(mShareManager == null) return;
		if(mMediaType.equals(MEDIA_TYPE.VIDEO)){
			if(!TextUtils.isEmpty(mShareVideoHttpPath)){
				mShareManager.sendVideoSeek(mShareVideoHttpPath, startPos);
				startSharePlayingAnsycTimer();
			}else{
				mShareVideoHttpPath = mShareManager.sendVideoPlay(mVideoPath, startPos);
			}
			if(mRecorder != null && mRecorder.getRecordState() == 1 ){
				mRecorder.recordVideoPlay(mVideoPath, startPos);
			}
		}else{
			if(!TextUtils.isEmpty(mShareVideoHttpPath)){
				mShareManager.sendAudioSeek(mShareVideoHttpPath, startPos);
				startSharePlayingAnsycTimer();
			}else{
				mShareVideoHttpPath = mShareManager.sendAudioPlay(mVideoPath, startPos);
			}
			if(mRecorder != null && mRecorder.getRecordState() == 1 ){
				mRecorder.recordAudioPlay(mVideoPath, startPos);
			}
		}

	}

	/**
	 * Pauses the share box playback for the current media type and records the pause when
	 * recording. It does not stop the playing timer.
	 */
	final void shareVideoPause(){
		if(mShareManager == null) return;
		if(mMediaType.equals(MEDIA_TYPE.VIDEO)){
			mShareManager.sendVideoPause();
		}else{
			mShareManager.sendAudioPause();
		}
		if(mRecorder != null && mRecorder.getRecordState() == 1 ){
			if(mMediaType.equals(MEDIA_TYPE.VIDEO)){
				mRecorder.recordVideoPause();
			}else{
				mRecorder.recordAudioPause();
			}
		}
	}

	/**
	 * Cancels any running timer first, so at most one SharePlayingTimerTask is scheduled. The task
	 * runs at once and then every 500 ms on the Timer's background thread.
	 */
	final void startSharePlayingAnsycTimer(){
		if(mPlayingTimer != null){
			mPlayingTimer.cancel();
			mPlayingTimer = null;
		}
		mPlayingTimer = new Timer();
		mPlayingTimer.schedule( new SharePlayingTimerTask(this), 0, DEFAULT_PLAYING_TIMER_STEP);
	}

	/**
	 * Tears down the first active source, in the order video view, audio player, share session.
	 * bRec notes whether a source was active, and only then is a stop recorded. Stop commands go
	 * to ShareManager whenever it exists, even with nothing playing.
	 */
	final void stopMediaPlay(){
		boolean bRec = false;
		mMediaController.setMediaPlayer(mDefaultPlayerControl);
		if(mVideoView != null){
			bRec = true;
			if(mVideoView.isPlaying()) mVideoView.stopPlayback();
			if(mBaseLayout != null) mBaseLayout.removeView(mVideoView);
			mVideoView = null;
		}else if(mAudioPlayer != null){
			bRec = true;
			if(mAudioPlayer.isPlaying()) mAudioPlayer.stop();
			mAudioPlayer.release();
			mAudioPlayer = null;
		}else{
			if(!TextUtils.isEmpty(mShareVideoHttpPath)){
				bRec = true;
				if(mPlayingTimer != null) stopSharePlayingAnsycTimer();
				// Clearing the path makes the next shareMediaPlay send a fresh play rather than a
				// seek, and resetting mPlayingTime makes that play start from 0.
				mShareVideoHttpPath = null;
				mPlayingTime = 0;
			}
		}
		if(mShareManager != null){
			if(mMediaType.equals(MEDIA_TYPE.VIDEO)){
				mShareManager.sendVideoStop();
			}else{
				mShareManager.sendAudioStop();
			}
		}
		if(bRec && mRecorder != null && mRecorder.getRecordState() == 1 ){
			if(mMediaType.equals(MEDIA_TYPE.VIDEO)){
				mRecorder.recordVideoStop();
			}else{
				mRecorder.recordAudioStop();
			}
		}
		mMediaController.show();
		if(mbPlayDirectly){
			dismiss();
		}

	}

	private MyMediaController.ProgressSeekListener mProgressSeekListener = new VideoProgressSeekListener(this);

	/**
	 * Safe to call when no timer runs. It cancels the timer and drops the reference so that a new
	 * one can be started.
	 */
	final void stopSharePlayingAnsycTimer(){
		if(mPlayingTimer != null) {
			mPlayingTimer.cancel();
			mPlayingTimer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Only a landscape width is scaled, while the height is always scaled. For example,
        // 1920x1080 becomes 1440x810, and 1080x1920 becomes 1080x1440.
        mDispW = display.getWidth();
        mDispH = display.getHeight();
        if(mDispW > mDispH) mDispW = mDispW * 3 / 4;
        mDispH = mDispH * 3 / 4;
	 	setContentView(LayoutIds.video_play_view);
	 	// findViews must follow setContentView and the size computation, because it looks the
	 	// views up and applies mDispW and mDispH.
	 	findViews();
	 	this.setCanceledOnTouchOutside (false);
		if(mbPlayDirectly){
			// Direct playback starts only after findViews, so mBaseLayout and mMediaController
			// exist.
			playMedia(mVideoPath, mContext, mBaseLayout);
		}
	}

	@Override
    protected void onStop() {
		// Playback, the share box and the recorder are stopped before the stop listener hears
		// about it.
		stopMediaPlay();
		if(mVideoDialogStopListener != null)
			mVideoDialogStopListener.onStop();
		super.onStop();
	}

	/**
	 * Queued by playMedia. It attaches the video view on first use, then sets the path, the
	 * completion and click listeners, and starts playback.
	 */
	public static class AttachVideoRun implements Runnable{

		Context mContext = null;
		RelativeLayout mRootView = null;
		final String mPath;
		final VideoAudioPlayDialog dialog;

		public AttachVideoRun(VideoAudioPlayDialog _dialog, String path, Context context, RelativeLayout rootView){
			dialog = _dialog;
			mPath = path;
			mContext = context;
			mRootView = rootView;
		}

		@Override
		public void run() {

			if(dialog.mVideoView == null) dialog.attachVideoView(mRootView);
		 	dialog.mVideoView.setVideoPath(mPath);
	        dialog.mVideoView.setOnCompletionListener(new AttachCompletionListener(this));
	        dialog.mVideoView.setOnClickListener(new AttachPauseClickListener(this));
	        dialog.mVideoView.start();

		}

	}

	/**
	 * Chooses between the video view and the audio player on this device, and between the video
	 * and the audio share and recorder commands.
	 */
	public enum MEDIA_TYPE {
		VIDEO, AUDIO
	}

	public interface VideoDialogStopListener {
		void onStop();
	}

}
