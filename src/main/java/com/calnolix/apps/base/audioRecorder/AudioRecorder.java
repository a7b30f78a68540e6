/*
 * A draggable on-page audio marker: a FrameLayout holding a button image and a delete button,
 * backed by a RecordData that stores its path, position, mode and state. Clicking the button walks
 * a state machine of record (or pick a local file), stop, play and stop. changeState both swaps
 * the icon and writes the new state into the data. A long press or a drag past the touch slop is
 * allowed only when checkRecorderType accepts the mode against the manager's state. A finished
 * drag maps the new margins back to original-bitmap coordinates through the PositionTransformer,
 * and the AudioRecorderManager is told which recorder is current and which one was deleted.
 */
package com.calnolix.apps.base.audioRecorder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.base.widgets.mediapicker.AudioPickDialog;
import com.calnolix.apps.base.widgets.mediapicker.AudioPickDialog.AudioItemClickCallback;
import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.ResDrawables;

import java.io.File;

public class AudioRecorder extends FrameLayout implements
		android.view.View.OnClickListener, View.OnLongClickListener,
		android.view.View.OnTouchListener
{

	protected Context mContext;
	protected ViewGroup mParent;
	protected ImageView mImageView;
	protected ImageView mDeleteBtn;
	/**
	 * Persistent model of this marker; changeState keeps its state field in step with the icon.
	 */
	protected RecordData mData;
	/**
	 * Maps layout margins back to original-bitmap coordinates; it stays null for the first two
	 * constructors, and then a drag moves the view without updating mData.
	 */
	protected PositionTransformer mTf;
	/**
	 * Each is non-null only while recording or while a player exists; stopPlayAndRecord releases
	 * and nulls both.
	 */
	protected MediaRecorder mMediaRecorder;
	protected MediaPlayer mPlayer;

	protected File myRecAudioFile;

	/**
	 * Values stored in RecordData.state. STATE_NEW shares the value 4 with STATE_PAUSE, and
	 * neither has a case in changeState, which then only stores the number.
	 */
	public static final int STATE_RECORDER = 0;
	public static final int STATE_RECORDING = 1;
	public static final int STATE_TO_PLAY = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_NEW = 4;
	public static final int STATE_STOP = 5;
	public static final int AUDIO_TYPE_RECORD = 0;
	public static final int AUDIO_TYPE_LOCAL = 1;

	/**
	 * Low two bits of a mode give the owner, and TYPE_ALL sets both bits. A mode whose owner bits
	 * are exactly TYPE_STUDENT gets the student icons; every other value gets the teacher icons.
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_TEACHER = 1;
	public static final int TYPE_STUDENT = 2;
	public static final int TYPE_ALL =    3;


	public static final int STATE_PAUSE = 4;
	/**
	 * Offset in milliseconds that playRecord seeks to before starting.
	 */
	protected int mPlayedTime = 0;

	private static final int TIMER_END = 100;

	// 录音控钮的位置所在层(RelativeLayout)的中心点
	private int RecorderCenterW = 0, RecorderCenterH = 0;

	private int mAudioType = AUDIO_TYPE_RECORD;// 0 录制的音频  1 本地音频;

	protected boolean mIsDelBtnShowing;

	/**
	 * Distance in pixels a finger must move before a drag starts, taken from ViewConfiguration.
	 */
	private int mTouchSlop;
	/**
	 * Set once a move passes the touch slop; while it is set, move events reposition the view, and
	 * the up event saves the position and clears it.
	 */
	protected boolean mEnableMove;

	/** 当手指按下的时候x坐标 */
	private float mTouchX;
	/** 当手指按下的时候y坐标 */
	private float mTouchY;

	private String Tag = "AudioRecorder";
	
	private MediaPlayer.OnPreparedListener prepareListener = new PlayerPreparedListener(this);
	private MediaPlayer.OnCompletionListener completeListener = new PlayerCompletionListener(this);

	private MediaRecorder.OnErrorListener recordErr = new RecorderErrorListener(this);

	private MediaPlayer.OnErrorListener playErr = new PlayerErrorListener(this);

	private static final int PROGRESS_CHANGED = 0;

	/**
	 * Only PROGRESS_CHANGED messages are removed from this handler, when playback stops.
	 */
	Handler myHandler = new RecorderHandler(this);

	/**
	 * Receives the file chosen in the local audio pick dialog.
	 */
	private AudioItemClickCallback mAudioItemClickCallback = new AudioItemClickListener(this);

	protected GestureDetector mGestureDetector;

	protected AudioRecorderManager mRecordManager;

	protected RecorderObserver mPlayAndRecordStateListener;

	/**
	 * Builds a new RecordData from id, path and mode, then shows the icon for whatever state that
	 * data starts in.
	 */
	public AudioRecorder(Context context, ViewGroup parent, int id, String path,
			int mode)
	{
		super(context);
		mContext = context;
		mParent = parent;
		initView(context);
		mData = new RecordData(id, path, mode);
		changeState(mData.state);
	}

	/**
	 * Starts in STATE_RECORDER with a RecordData made from the path and position.
	 */
	public AudioRecorder(Context context, ViewGroup root, String path, int x, int y)
	{
		super(context);
		mContext = context;
		mParent = root;
		initView(context);
		mData = new RecordData(path, x, y);
		changeState(STATE_RECORDER);
	}

	/**
	 * Wraps existing data, so a restored marker keeps its saved state. audiotype decides whether a
	 * click in STATE_RECORDER records or opens the audio picker.
	 */
	public AudioRecorder(Context context, ViewGroup root,
			PositionTransformer pixelTransformer, RecordData data,
			int audiotype)
	{
		super(context);
		mContext = context;
		mParent = root;
		// Only these two constructors set mTf; without it the end of a drag in onTouch keeps the
		// stored position.
		mTf = pixelTransformer;
		initView(context);
		mData = data;
		mAudioType = audiotype;
		changeState(mData.state);
	}

	/**
	 * Same as the previous constructor, with the default AUDIO_TYPE_RECORD.
	 */
	public AudioRecorder(Context context, ViewGroup root,
			PositionTransformer pixelTransformer, RecordData data)
	{
		super(context);
		mContext = context;
		mParent = root;
		mTf = pixelTransformer;
		initView(context);
		mData = data;
		changeState(mData.state);
	}

	public void setRecorderManager(AudioRecorderManager manager)
	{
		mRecordManager = manager;
	}

	/**
	 * Decides whether the manager's current state lets this marker be moved or offered for
	 * deletion; setRecorderManager must have been called first. The owner bits must overlap, so
	 * manager state 1 with mode 2 gives false. If they overlap and the manager has bit 0x4 set,
	 * the mode also needs 0x4: state 5 with mode 5 passes, and state 5 with mode 1 fails.
	 */
	private boolean checkRecorderType(int type)
	{
		boolean result = false;
		int recordType = mRecordManager.getState();
		
		int tstate = recordType & 0x3;
		int dstate = type & 0x3;
		result = (tstate & dstate) != TYPE_NONE;
		if (result)
		{
			recordType = recordType & 0x4;
			result = (recordType == TYPE_NONE || (recordType & type) != TYPE_NONE);
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * Sets the window position relative to gravity, with the dim flag on but a dim amount of zero;
	 * the flags assignment replaces any other window flags in these attributes.
	 */
	private void setDialogPosition(Dialog dialog, int x, int y, int gravity) {
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.x = x;
		lp.y = y;
		lp.gravity = gravity;
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.0f;
	}
	
	/**
	 * Used for local-audio markers in STATE_RECORDER; the chosen item goes to
	 * mAudioItemClickCallback.
	 */
	private void showAudioPickDialog()
	{
		AudioPickDialog audioPickDialog = new AudioPickDialog(mContext, mAudioItemClickCallback);
		setDialogPosition(audioPickDialog, 0, 0, Gravity.LEFT);
		audioPickDialog.show();
	}

	/**
	 * Needs mImageView and mData to be set first. STATE_STOP reuses the to-play icons. States
	 * without a case keep the current icon but are still stored.
	 */
	public void changeState(int state)
	{

		switch (state)
		{
		case STATE_RECORDING:
			if ((mData.mode & 3) == TYPE_STUDENT)
				mImageView
						.setBackgroundResource(ResDrawables.recorder_recording_student);
			else
				mImageView
						.setBackgroundResource(ResDrawables.recorder_recording_teacher);
			break;
		case STATE_RECORDER:
			if ((mData.mode & 3) == TYPE_STUDENT)
				mImageView
						.setBackgroundResource(ResDrawables.recorder_student);
			else
				mImageView
						.setBackgroundResource(ResDrawables.recorder_teacher);
			break;
		case STATE_TO_PLAY:
			if ((mData.mode & 3) == TYPE_STUDENT)
				mImageView
						.setBackgroundResource(ResDrawables.recorder_toplay_student);
			else
				mImageView
						.setBackgroundResource(ResDrawables.recorder_toplay_teacher);
			break;
		case STATE_PLAYING:
			if ((mData.mode & 3) == TYPE_STUDENT)
				mImageView
						.setBackgroundResource(ResDrawables.recorder_playing_student);
			else
				mImageView
						.setBackgroundResource(ResDrawables.recorder_playing_teacher);
			break;
		case STATE_STOP:
			if ((mData.mode & 3) == TYPE_STUDENT)
				mImageView
						.setBackgroundResource(ResDrawables.recorder_toplay_student);
			else
				mImageView
						.setBackgroundResource(ResDrawables.recorder_toplay_teacher);
			break;
		default:
			break;
		}
		mData.state = state;
	}


	public RecordData getData()
	{
		return mData;
	}

	/**
	 * Returns the button centre, measured from this view's corner, as the width and height of the
	 * rect. It is the full delete-button drawable size plus half the button drawable size: a 20x20
	 * delete icon and a 60x60 button give 20+30 = 50 by 50. If a drawable fails to load, zeros are
	 * stored and the next call tries again.
	 */
	public Rect getRecorderCenter()
	{
		int x = RecorderCenterW, y = RecorderCenterH;
		if (x == 0 || y == 0)
		{
			Resources rs = getResources();
			if (rs != null)
			{
				try
				{
					Drawable db = rs.getDrawable(ResDrawables.delete_recorder_btn);
					Drawable dd = rs.getDrawable(ResDrawables.recorder_student);
					x = db.getIntrinsicWidth() + dd.getIntrinsicWidth() / 2;
					y = db.getIntrinsicHeight() + dd.getIntrinsicHeight() / 2;
				}
				catch (Exception e)
				{
				}
			}
			RecorderCenterW = x;
			RecorderCenterH = y;
		}
		return new Rect(0, 0, x, y);
	}


	/**
	 * Inflates the layout into this view and wires the button to this object's click, long-click
	 * and touch handlers; the delete button starts hidden.
	 */
	protected void initView(Context context)
	{

		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();

		inflate(context, LayoutRes.audio_recorder_view, this);

		mImageView = (ImageView) findViewById(IdRes.audio_recorder_button);
		mImageView.setClickable(true);
		mImageView.setOnClickListener(this);

		mImageView.setOnLongClickListener(this);
		mImageView.setOnTouchListener(this);

		mDeleteBtn = (ImageView) findViewById(IdRes.audio_recorder_del_button);
		mDeleteBtn.setOnClickListener(this);
		mDeleteBtn.setVisibility(View.INVISIBLE);

		// Fed every button event from onTouch.
		mGestureDetector = new GestureDetector(context,
				new RecorderGestureListener(this));
	}

	public boolean isDeleteBtnShow()
	{
		return mIsDelBtnShowing;
	}

	/**
	 * Any click on the button first hides the delete button. Then, by state: RECORDER starts
	 * recording or opens the picker, RECORDING and PLAYING stop, and TO_PLAY plays.
	 * stopPlayAndRecord already leaves STATE_TO_PLAY, and other states do nothing.
	 */
	@Override
	public void onClick(View view)
	{
		if (view == mImageView)
		{
			if (mIsDelBtnShowing)
				showDelBtn(false);

			if (mData.state == STATE_RECORDER)
			{
				if(mAudioType == AUDIO_TYPE_RECORD)
					startRecord();
				else if(mAudioType == AUDIO_TYPE_LOCAL){
					showAudioPickDialog();
				}
			}
			else if (mData.state == STATE_RECORDING )
			{
				stopPlayAndRecord();
			}
			else if (mData.state == STATE_TO_PLAY )
			{
				playRecord();
			}
			else if(mData.state == STATE_PLAYING){
				stopPlayAndRecord();
				changeState(STATE_TO_PLAY);
			}
		}
		else if (view == mDeleteBtn)
		{
			// Deleting stops any audio, detaches the view, and removes the file at path if it
			// exists. It then drops both the data and this recorder from the manager.
			stopPlayAndRecord();
			if (mParent != null)
			{
				mParent.removeView(this);
				mParent.invalidate();
			}

			if (mData.path != null)
			{
				File file = new File(mData.path);
				if (file.exists())
				{
					file.delete();
				}
			}

			if (mRecordManager != null)
			{
				mRecordManager.removeRecord(mData);
				mRecordManager.removeRecorder(this);
			}
		}
	}

	/**
	 * Returning false when checkRecorderType refuses leaves the long press unhandled.
	 */
	@Override
	public boolean onLongClick(View v)
	{
		if (v == mImageView && checkRecorderType(mData.mode))
		{
			showDelBtn(true);
			return true;
		}
		return false;
	}

	/**
	 * Returns true for every event on the button, so the button's own onTouchEvent is skipped;
	 * each event first goes to mGestureDetector.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean result = false;
		if (v == mImageView)
		{
			mGestureDetector.onTouchEvent(event);
			// ACTION_MASK strips the pointer index so multi-touch actions compare equal.
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
				SlideUtils.logDebug(Tag, "onTouch down");
				mTouchX = event.getX();
				mTouchY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mEnableMove)
				{
					// Event coordinates are relative to the button, so with getX 100, touch x 70
					// and a 60-wide button, leftMargin = 100 + 70 - 30 = 140. This assumes the
					// parent uses RelativeLayout params.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

					params.leftMargin = (int) (getX() + event.getX() - mImageView
							.getWidth() / 2);
					params.topMargin = (int) (getY() + event.getY() - mImageView
							.getHeight() / 2);
					
					setLayoutParams(params);

				}
				else
				{
					// A drag starts only when the finger has moved more than mTouchSlop from the
					// down point and the mode passes checkRecorderType; a move of 3 and 4 pixels
					// is a distance of 5.
					float x = event.getX() - mTouchX;
					float y = event.getY() - mTouchY;
					if (checkRecorderType(mData.mode))
					{
						double len = Math.sqrt(x * x + y * y);
						if (len > mTouchSlop)
							mEnableMove = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mEnableMove)
				{
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
					// Converts the top-left margin to the button centre by adding the cached
					// offset, then maps that centre to original-bitmap coordinates; without mTf
					// the position in mData does not change.
					Rect rect = getRecorderCenter();
					int tx = params.leftMargin + rect.width();
					int ty = params.topMargin + rect.height();
					if (mTf != null)
					{
						PointF pos = mTf.transformCoursePositionToOriginalBitmapRect(
								tx, ty);
						mData.x = (int) pos.x;
						mData.y = (int) pos.y;
					}
					if (mRecordManager != null)
					{
						mRecordManager.setEnabled(true);
					}
					mEnableMove = false;
				}
				break;
			}
			result = true;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	/**
	 * State becomes PLAYING only if a player was made; any exception falls back to STATE_TO_PLAY.
	 */
	protected void playRecord()
	{
		if (mData != null && mData.path != null)
		{
			try {
				playRecord(mData.path);
				changeState(mPlayer != null ? STATE_PLAYING : STATE_TO_PLAY);
			} catch (Exception e) {
				changeState(STATE_TO_PLAY);
			}
		}
	}

	/**
	 * Marks this as the manager's current recorder before playing. An existing player is reused
	 * and seeks to mPlayedTime. A missing file, or MediaPlayer.create returning null, only logs
	 * and leaves mPlayer null.
	 */
	public void playRecord(String path)
	{
		SlideUtils.logDebug(Tag, "" + mData.timestamp + "------playRecord");
		if (mRecordManager != null)
			mRecordManager.replaceCurrentRecorder(this);
		myRecAudioFile = new File(path);
		if (myRecAudioFile != null && myRecAudioFile.exists())
		{
			if (mPlayer == null)
			{
				Uri myUri1 = Uri.parse(myRecAudioFile.getAbsolutePath());
				mPlayer = MediaPlayer.create(mContext, myUri1);
			}
			if (mPlayer != null)
			{
				mPlayer.setOnErrorListener(playErr);
				mPlayer.setOnPreparedListener(prepareListener);

				mPlayer.setOnCompletionListener(completeListener);
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.seekTo(mPlayedTime);
				mPlayer.start();
			}
			else
				SlideUtils.logDebug(Tag, "" + mData.timestamp + "------playRecord error");
		}
		else
			SlideUtils.logDebug(Tag, "" + mData.timestamp + "------playRecord error, file not exist!");
	}

	public void showDelBtn(boolean bShow)
	{
		if (bShow)
		{
			mDeleteBtn.setVisibility(View.VISIBLE);
			mIsDelBtnShowing = true;
		}
		else
		{
			mDeleteBtn.setVisibility(View.INVISIBLE);
			mIsDelBtnShowing = false;
		}
	}

	/**
	 * Does nothing without a path. Otherwise it switches to STATE_RECORDING before preparing, so
	 * the icon changes at once, and records AAC in an MPEG-4 container to mData.path.
	 */
	public void startRecord()
	{
		if (mData != null && mData.path != null)
		{
			changeState(STATE_RECORDING);
			SlideUtils.logDebug(Tag, "" + mData.timestamp + "------startRecord");
			try
			{
				if (mRecordManager != null)
					mRecordManager.setCurrentRecorder(this);
				myRecAudioFile = new File(mData.path);
				mMediaRecorder = new MediaRecorder();

				mMediaRecorder.setOnErrorListener(recordErr);
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);

				mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mMediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());
				mMediaRecorder.prepare();
				mMediaRecorder.start();
			}
			catch (Exception e)
			{
				stopPlayAndRecord();
				e.printStackTrace();
				// Must come after stopPlayAndRecord, which sets STATE_TO_PLAY; the partial file is
				// then removed.
				changeState(STATE_RECORDER);

				if (myRecAudioFile != null && myRecAudioFile.exists())
				{
					myRecAudioFile.delete();
				}
			}
		}
	}

	/**
	 * Stops, releases and nulls whichever of recorder and player exists, so a second call finds
	 * both null and only changes state. It always ends in STATE_TO_PLAY, even if nothing was
	 * active.
	 */
	public void stopPlayAndRecord()
	{
		try
		{
			if (mMediaRecorder != null)
			{
				try
				{
					// MediaRecorder.stop throws when no valid data was captured, such as right
					// after start; catching it here lets release still run.
					mMediaRecorder.stop();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				mMediaRecorder.release();
				mMediaRecorder = null;
			}

			if (mPlayer != null)
			{
				mPlayer.stop();
				myHandler.removeMessages(PROGRESS_CHANGED);
				mPlayer.release();
				mPlayer = null;
			}

			SlideUtils.logDebug(Tag, "" + mData.timestamp + "------stopPlayAndRecord");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			SlideUtils.logDebug(Tag, "" + mData.timestamp + "------stopPlayAndRecord failed!");
		}
		changeState(STATE_TO_PLAY);
	}
}
