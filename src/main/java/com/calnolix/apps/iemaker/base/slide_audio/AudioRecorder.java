/*
 * A movable on-slide audio button that records to, picks or plays a file and tracks its state in a
 * shared AudioRecorderData. Taps go through onClick, which picks an action from mData.mState:
 * record or pick, stop, play. Every state change goes through changeState, which redraws the icon
 * from the state and mData.mColor and notifies the listener. A long press or a drag beyond the
 * touch slop needs both checkRecorderType and isTheOnwer to pass. A drag writes the new position
 * back to mData in global coordinates through the PointTransformer. The AudioRecordManager, when
 * set, is told which recorder is playing, which data to delete and when positions change.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.libs.yilib.pickimages.PickMediasActivity;
import com.libs.yilib.pickimages.PickMediasParam;
import com.galtalin.client.pojo.ResourceTypes;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog;
import com.calnolix.apps.resources2.ArrayResources;
import com.calnolix.apps.resources2.DimenResources;
import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AudioRecorder extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
	/**
	 * State values stored in mData.mState; update() maps each one to an icon array and onClick
	 * maps each one to an action.
	 */
	public final static int STATE_RECORDER = 0;
	public final static int STATE_RECORDING = 1;
	public final static int STATE_TO_PLAY = 2;
	public final static int STATE_PLAYING = 3;
	public final static int STATE_NEW = 4;
	public final static int STATE_STOP = 5;
	public final static int STATE_PAUSE = 4;

	/**
	 * Bit flags matched against mData.mType and the manager's current index in checkRecorderType;
	 * TYPE_ALL is 3.
	 */
	public final static int TYPE_NONE = 0;
	public final static int TYPE_TEACHER = 1;
	public final static int TYPE_STUDENT = 2;
	public final static int TYPE_ALL = (TYPE_TEACHER | TYPE_STUDENT);

	private final static int TIMER_END = 100;
	private static final int PROGRESS_CHANGED = 0;

	/**
	 * Request code for the media picker started by pickAudio.
	 */
	public final static int REQUEST_PAGE_AUDIO = 18;

	protected ImageView mImageView;
	protected ImageView mDeleteBtn;
	protected MediaPlayer mPlayer;
	protected MediaRecorder mMediaRecorder;

	private String Tag = "AudioRecorder";

	protected File myRecAudioFile; // 录音文件

	protected AudioRecorderData mData;

	protected Context mContext;

	protected ViewGroup mParent;

	protected PlayAndRecordStateListener mPlayAndRecordStateListener;

	/**
	 * Set by pickAudio and cleared once a pick is delivered or abandoned.
	 */
	private boolean mbWaitAudio = false;

	// 动作监听器
	private AudioRecorderListener mAudioRecorderListener = null;

	/**
	 * Cached offset from this view's top-left to the button centre, filled on the first call to
	 * getRecorderCenter.
	 */
	private int RecorderCenterW = 0;
	private int RecorderCenterH = 0;

	protected GestureDetector mGestureDetector;
	private int mTouchSlop;
	/**
	 * Turns true only after a drag passes the touch slop, and is reset on every ACTION_UP.
	 */
	protected boolean mEnableMove;
	private float mTouchX, mTouchY;

	protected PointTransformer mTf;

	protected boolean mIsDelBtnShowing;

	protected AudioRecordManager mRecordManager;

	/**
	 * The first two constructors take a PointTransformer and existing data; the last two leave mTf
	 * null, so drag positions are never stored and userUpdatePosition does nothing. Because the
	 * listener is set after changeState, the constructor's own state change reaches no listener.
	 */
	public AudioRecorder(Context context, ViewGroup parent, PointTransformer tf, AudioRecorderData data, int type, AudioRecorderListener l) {
		super(context);
		mContext = context;
		mParent = parent;
		mTf = tf;
		initView(mContext);
		mData = data;
		mData.mAudioType = type;

		changeState(mData.mState);
		setAudioRecorderListener(l);

	}

	public AudioRecorder(Context context, ViewGroup parent, PointTransformer tf, AudioRecorderData data, AudioRecorderListener l) {
		super(context);
		mContext = context;
		mParent = parent;
		mTf = tf;
		initView(mContext);
		mData = data;

		changeState(mData.mState);
		setAudioRecorderListener(l);
	}

	public AudioRecorder(Context context, ViewGroup parent, String dir, int type, int recoderType, AudioRecorderListener l) {
		super(context);
		mContext = context;
		mParent = parent;
		initView(mContext);
		mData = new AudioRecorderData(dir, type, recoderType);

		changeState(STATE_RECORDER);
		setAudioRecorderListener(l);
	}

	public AudioRecorder(Context context, ViewGroup parent, int type, String dir, int recoderType, AudioRecorderListener l) {
		super(context);

		mContext = context;
		mParent = parent;

		initView(mContext);

		mData = new AudioRecorderData(type, dir, recoderType);

		changeState(STATE_RECORDER);
		setAudioRecorderListener(l);
	}

	/**
	 * Passes when the manager's index and recoderType share a teacher or student bit, and then
	 * either the index lacks bit 4 or recoderType also has it. With index 5 and type 1 the bits
	 * overlap but 4&1 is 0, so it fails; type 5 passes.
	 */
	private boolean checkRecorderType(int recoderType) {
		int test = mRecordManager.getCurrentIndex();
		if ((((test & TYPE_ALL) & (recoderType & TYPE_ALL)) != 0)) {
			int master = (test & 4);
			if (master == 0 || (master & recoderType) != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * False whenever the manager, the data or the owner id is missing, so unowned data can't be
	 * moved or deleted.
	 */
	private boolean isTheOnwer() {
		if (mRecordManager == null || mData == null || mData.mOwnerId == null) {
			return false;
		}
		return mData.mOwnerId.equals(mRecordManager.getCurrentUserId()) ? true : false;
	}

	public void setRecorderManager(AudioRecordManager manager) {
		mRecordManager = manager;
	}

	/**
	 * The picker allows a single pick and shows 6 columns in landscape or 4 otherwise. It skips
	 * folders named by ResourceTypes.typeNames. mContext must be an Activity, since the result
	 * comes back through startActivityForResult.
	 */
	private void pickAudio() {
		mbWaitAudio = true;
		PickMediasParam param = new PickMediasParam();
		param.mMediaType = 2;
		param.mColumns = ((getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) ? 6 : 4);
		param.mConfirmBtnName = mContext.getString(StringResources.confirm);
		param.mIsActivityCalled = true;
		param.mDefaultImage = DrawableResources.grid_music;
		param.mPickLimitCount = 1;
		param.mTitle = mContext.getString(StringResources.media_please_select);
		param.mSearchPath = "/mnt";
		param.mShowCountFormatString = mContext.getString(StringResources.media_show_count_msg);
		param.mSkipKeysOfFolder = new ArrayList<String>(Arrays.asList(ResourceTypes.typeNames));

		Intent intent = new Intent(mContext, PickMediasActivity.class);
		intent.putExtra("pick_orientation", getScreenOrientation());
		intent.putExtra("pic_img_param", param);
		((Activity) mContext).startActivityForResult(intent, REQUEST_PAGE_AUDIO);
	}

	public boolean isWaitAudio() {
		return mbWaitAudio;
	}

	public void clearAudioWaitFlag() {
		mbWaitAudio = false;
	}

	// 音频文件导入到指定文件夹中
	public void onAudioPicked(final String path) {
		// The wait flag is cleared even when the file is missing, in which case nothing is
		// imported.
		clearAudioWaitFlag();
		File fromFile = new File(path);
		if (fromFile.exists()) {
			new ImportAudioTask(this).execute(path);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mImageView) {
			// Any tap on the button first hides a delete button left showing by a long press.
			if (mIsDelBtnShowing) {
				showDelBtn(false);
			}
			if (mData.mState == STATE_RECORDER) {
				if (mData != null) {
					if (mData.mAudioType == AudioRecorderData.AUDIO_TYPE_RECORD) {
						startRecord();
					} else if (mData.mAudioType == AudioRecorderData.AUDIO_TYPE_LOCAL) {
						// 点击录音按钮直接进行音频的选择操作
						pickAudio();
					}
				}
			} else if (mData.mState == STATE_RECORDING) {
				// Stopping from a tap hands the recorder to a delayed release instead of stopping
				// it at once.
				stopPlayAndRecord(true);
			} else if (mData.mState == STATE_TO_PLAY) {
				playRecord();
			} else if (mData.mState == STATE_NEW) {
			} else if (mData.mState == STATE_STOP) {
			} else if (mData.mState == STATE_PLAYING) {
				// stopPlayAndRecord already ends in STATE_TO_PLAY, so this second change only
				// repeats the notification.
				stopPlayAndRecord();
				changeState(STATE_TO_PLAY);
			}
		} else if (v == mDeleteBtn) {
			// Deletion order: stop media, detach the view, tell the listener, then drop the data
			// from the manager.
			stopPlayAndRecord();
			if (mParent != null) {
				mParent.removeView(AudioRecorder.this);
				mParent.invalidate();
			}
			if (mAudioRecorderListener != null) {
				mAudioRecorderListener.delete(AudioRecorder.this);
			}
			if (mRecordManager != null) {
				mRecordManager.deleteRecorderData(mData);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (v == mImageView) {
			// A long press is consumed only when it shows the delete button; otherwise it returns
			// false.
			if (!checkRecorderType(mData.mType) || !isTheOnwer()) {
				return false;
			}
			// 长按显示删除按钮
			showDelBtn(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == mImageView) {
			// The gesture detector sees every event before the drag logic. Returning true consumes
			// the event, so the ImageView's own onTouchEvent never sees it.
			mGestureDetector.onTouchEvent(event);
			int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mTouchX = event.getX();
				mTouchY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mEnableMove) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) AudioRecorder.this.getLayoutParams();
					// Places the view so the button centre sits under the finger: event
					// coordinates are relative to the button, so half its size is subtracted.
					int x = (int) (getX() + event.getX() - mImageView.getWidth() / 2);
					int y = (int) (getY() + event.getY() - mImageView.getHeight() / 2);
					params.leftMargin = x;
					params.topMargin = y;
					AudioRecorder.this.setLayoutParams(params);
				} else {
					float dX = event.getX() - mTouchX;
					float dY = event.getY() - mTouchY;
					// Dragging starts only for the owner with a matching type. With a slop of 8, a
					// move of dX 6 and dY 8 gives distance 10 and enables it.
					if (isTheOnwer() && checkRecorderType(mData.mType) && Math.sqrt(dX * dX + dY * dY) > mTouchSlop) {
						mEnableMove = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mEnableMove && mTf != null) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) AudioRecorder.this.getLayoutParams();
					Rect focusRect = getRecorderCenter();
					// Adds the centre offset to the margins so the stored point is the button
					// centre, not the corner; userUpdatePosition applies the inverse.
					int absX = params.leftMargin + focusRect.width();
					int absY = params.topMargin + focusRect.height();
					PointF point = mTf.toGlobalPoint(absX, absY);
					mData.mRelativeX = (int) point.x;
					mData.mRelativeY = (int) point.y;

					if (mRecordManager != null) {
						mRecordManager.setModified(true);
					}
					if (mAudioRecorderListener != null) {
						mAudioRecorderListener.onPositionChanged(AudioRecorder.this, mData.mRelativeX, mData.mRelativeY);
					}
				}
				mEnableMove = false;
				break;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public AudioRecorderData getData() {
		return mData;

	}

	// 区分上下文改变的坐标系
	public void userUpdatePosition(int x, int y) {
		if (mTf != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) AudioRecorder.this.getLayoutParams();
			Rect focusRect = getRecorderCenter();
			int absX = params.leftMargin + focusRect.width();
			int absY = params.topMargin + focusRect.height();

			// mData keeps the global point; the margins are set from its local position.
			PointF point = mTf.toLocalPoint(x, y);
			mData.mRelativeX = x;
			mData.mRelativeY = y;
			params.leftMargin = (int) point.x - focusRect.width();
			params.topMargin = (int) point.y - focusRect.height();
			AudioRecorder.this.setLayoutParams(params);
		}
	}

	public void userUpdateState(int state) {
		changeState(state);
	}

	public void changeState(int state) {
		// The state is written before update() so the icon reflects it, and the listener is told
		// afterwards.
		mData.mState = state;
		update();
		if (mAudioRecorderListener != null) {
			mAudioRecorderListener.onStateChanged(this, state);
		}
	}

	public void update() {
		int[] resource = null;
		switch (mData.mState) {
		case STATE_RECORDER:
			resource = BaseUtils.getResourceIds(mContext, ArrayResources.recorder_record_icons);
			break;
		case STATE_RECORDING:
			resource = BaseUtils.getResourceIds(mContext, ArrayResources.recorder_recording_icons);
			break;
		case STATE_PLAYING:
			resource = BaseUtils.getResourceIds(mContext, ArrayResources.recorder_playing_icons);
			break;
		case STATE_TO_PLAY:
			resource = BaseUtils.getResourceIds(mContext, ArrayResources.recorder_toplay_icons);
			break;
		case STATE_STOP:
			resource = BaseUtils.getResourceIds(mContext, ArrayResources.recorder_toplay_icons);
			break;
		case STATE_NEW:
			resource = BaseUtils.getResourceIds(mContext, ArrayResources.recorder_record_icons);
			break;
		default:
			resource = BaseUtils.getResourceIds(mContext, ArrayResources.recorder_record_icons);
			break;
		}
		// mColor picks an icon from the array; with 4 icons and mColor 2 it uses the third, and an
		// out-of-range index leaves the background unchanged.
		if (resource.length > 0 && mData.mColor >= 0 && mData.mColor < resource.length) {
			mImageView.setBackgroundResource(resource[mData.mColor]);
		}
	}

	protected void initView(Context context) {
		// The touch slop read here is the distance onTouch must exceed before a drag starts.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 导入录音布局
		inflate(context, LayoutIds.audio_recorder_view, this);
		mImageView = (ImageView) findViewById(ViewIds.audio_recorder_button);
		mImageView.setClickable(true);
		mImageView.setOnClickListener(this);
		mImageView.setOnLongClickListener(this);
		mImageView.setOnTouchListener(this);

		// 初始化删除语音记录按钮
		mDeleteBtn = (ImageView) findViewById(ViewIds.audio_recorder_del_button);
		mDeleteBtn.setOnClickListener(this);
		// Hidden but still laid out, so showing it later does not shift the layout.
		mDeleteBtn.setVisibility(View.INVISIBLE);

		mGestureDetector = new GestureDetector(context, new RecorderGestureListener(this));
	}

	public boolean isDeleteBtnShow() {
		return mIsDelBtnShowing;
	}

	public void showDelBtn(boolean isShow) {
		if (isShow) {
			mDeleteBtn.setVisibility(View.VISIBLE);
			mIsDelBtnShowing = true;
		} else {
			mDeleteBtn.setVisibility(View.INVISIBLE);
			mIsDelBtnShowing = false;
		}
	}

	private void setDialogPosition(Dialog dlg, int x, int y, int gravitySetting) {
		// Writes the position, gravity and a zero-amount dim flag into the dialog window's
		// attribute object.
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		wl.gravity = gravitySetting;
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wl.dimAmount = 0.0f;// 背景变暗程度，在0.0到1.0之间，0.0表示完全不变暗
	}

	/*
	 * 开始录音
	 */
	public void startRecord() {
		if (mData != null && mData.mSavePath != null) {
			// The state changes before the recorder is built, so a failure below passes through
			// STATE_TO_PLAY and then back to STATE_RECORDER.
			changeState(STATE_RECORDING);
			try {
				if (mRecordManager != null) {
					mRecordManager.setPlayingRecorder(this);
				}

				myRecAudioFile = new File(mData.mSavePath);

				mMediaRecorder = new MediaRecorder();
				mMediaRecorder.setOnErrorListener(recordErr);
				// MediaRecorder needs this order: source, format, encoder, output file, prepare,
				// then start.
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
				mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mMediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());
				mMediaRecorder.prepare();
				mMediaRecorder.start();
			} catch (Exception e) {
				// On failure the half-built recorder is released and any partial file at the save
				// path is deleted.
				stopPlayAndRecord();
				e.printStackTrace();
				changeState(STATE_RECORDER);
				if (myRecAudioFile != null && myRecAudioFile.exists()) {
					myRecAudioFile.delete();
				}
			}
		}
	}

	/*
	 * 停止录音或者播放
	 */
	public void stopPlayAndRecord() {
		stopPlayAndRecord(false);
	}

	/**
	 * Always ends in STATE_TO_PLAY, even when nothing was recording or playing. With releaseAsync
	 * the field is cleared at once and DelayedReleaseTask gets the recorder after 500 ms, so later
	 * calls do not touch it.
	 */
	public void stopPlayAndRecord(boolean releaseAsync) {
		try {
			if (this.mMediaRecorder != null) {
				if(releaseAsync) {
					final MediaRecorder recorder = this.mMediaRecorder;
					this.mMediaRecorder = null;
					postDelayed( new DelayedReleaseTask(this, recorder), 500);
				} else {
					try {
						// stop() can throw, for example when recording ended almost at once, so
						// release still runs after a failed stop.
						mMediaRecorder.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mMediaRecorder.release();
					mMediaRecorder = null;
				}
			}

			if (mPlayer != null) {
				try {
					mPlayer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Pending progress messages are removed before release so the handler does not
				// query a released player.
				myHandler.removeMessages(PROGRESS_CHANGED);
				mPlayer.release();
				mPlayer = null;
				if (mAudioRecorderListener != null) {
					mAudioRecorderListener.onPlayStopped(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		changeState(STATE_TO_PLAY);
	}

	/*
	 * 播放录音
	 */
	protected void playRecord() {
		if (mData != null && mData.mSavePath != null) {
			try {
				playRecord(mData.mSavePath);
				// Repeats the check in playRecord(String) so the state only turns PLAYING when
				// playback was actually started.
				if (mData.mSavePath.startsWith("http") || new File(mData.mSavePath).exists()) {
					changeState(STATE_PLAYING);
				}
			} catch (Exception e) {
				changeState(STATE_TO_PLAY);
			}
		}
	}

	public void playRecord(String filepath) {
		if (mRecordManager != null) {
			mRecordManager.setPlayingRecorder2(this);
		}
		// Accepts a path beginning with "http" or an existing file; any other path only registers
		// with the manager and does nothing else.
		if (filepath != null && (filepath.startsWith("http") || new File(filepath).exists())) {
			if (mPlayer != null) {
				mPlayer.release();
			}

			if (mAudioRecorderListener != null) {
				// The listener hears onPlayStarted before the player exists; preparing and
				// starting are left to PlayThread and the prepared, completion and error
				// listeners.
				mAudioRecorderListener.onPlayStarted(this);
			}
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setOnErrorListener(playErr);
			mPlayer.setOnPreparedListener(prepareListener);
			mPlayer.setOnCompletionListener(completeListener);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// filepath goes to a PlayThread run on a new thread rather than on the UI thread.
			new Thread(new PlayThread(this, filepath)).start();
		}

	}

	protected int getScreenOrientation() {
		return mContext.getResources().getConfiguration().orientation;
	}

	public void setAudioRecorderListener(AudioRecorderListener l) {
		mAudioRecorderListener = l;
	}

	public Rect getRecorderCenter() {
		int width = RecorderCenterW;
		int height = RecorderCenterH;

		if (width == 0 || height == 0) {
			// Each dimension is cast to int before adding. With a 20 px delete size and a 60 px
			// recorder, the offset is 20 + 30 = 50, giving Rect(0, 0, 50, 50).
			width = (int) getResources().getDimension(DimenResources.recorder_delete_size)
					+ (int) getResources().getDimension(DimenResources.recorder_size) / 2;
			height = width;
			RecorderCenterW = RecorderCenterH = width;
		}
		return new Rect(0, 0, width, height);
	}

	/**
	 * Callback objects built with this recorder; they are attached to each new MediaPlayer and
	 * MediaRecorder.
	 */
	private MediaPlayer.OnPreparedListener prepareListener = new RecorderPreparedListener(this);
	private MediaPlayer.OnCompletionListener completeListener = new RecorderCompletionListener(this);
	private MediaRecorder.OnErrorListener recordErr = new RecorderErrorListener(this);
	private MediaPlayer.OnErrorListener playErr = new PlayErrorListener(this);
	/**
	 * Handles PROGRESS_CHANGED messages, which stopPlayAndRecord removes when playback stops.
	 */
	Handler myHandler = new MessageHandler(this);
	private AudioPickDialog.AudioItemClickCallback mAudioItemClickCallback = new AudioItemClickListener(this);
}
