/*
 * A draggable audio button that records to, or plays from, the path held in mData and shows a
 * separate icon for each state. Taps on the image go to onClick, which starts recording, stops,
 * plays or opens a media picker depending on the state in mData.d. changeState sets the icon and
 * writes the new state back. A touch that moves past the touch slop drags the view by changing its
 * layout margins, and on release the new centre is run through mTf. Recording and playback both
 * end in stopPlayAndRecord, and the role bits in mData.g choose between teacher and student
 * artwork.
 */
package com.calnolix.apps.iemaker.base.playback.slide_audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.libs.yilib.pickimages.PickMediasActivity;
import com.libs.yilib.pickimages.PickMediasParam;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog$AudioItemClickCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class AudioRecorder extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener 
{
	/**
	 * State codes kept in mData.d and switched on by onClick and changeState.
	 */
	final public static int STATE_RECORDER = 0;
	final public static int STATE_RECORDING = 1;
	final public static int STATE_TO_PLAY = 2;
	final public static int STATE_PLAYING = 3;
	final public static int STATE_PAUSE = 4;
	final public static int STATE_NEW = 4;
	final public static int STATE_STOP = 5;
	
	/**
	 * Role values compared with the low two bits of mData.g; TYPE_STUDENT selects the student
	 * artwork and any other value selects the teacher artwork.
	 */
	final public static int TYPE_NONE = 0;
	final public static int TYPE_TEACHER = 1;
	final public static int TYPE_STUDENT = 2;
	final public static int TYPE_ALL = 3;
	
	/**
	 * Selects what a tap in STATE_RECORDER does: AUDIO_TYPE_RECORD starts the microphone and
	 * AUDIO_TYPE_LOCAL opens the media picker.
	 */
	final public static int AUDIO_TYPE_RECORD = 0;
	final public static int AUDIO_TYPE_LOCAL = 1;
	
	/**
	 * Request code for the picker activity launched by pickAudio.
	 */
	final public static int REQUEST_PAGE_AUDIO = 18;
	
	private String Tag = "AudioRecorder";
	
	protected Context mContext = null;
	protected GestureDetector mGestureDetector = null;  
	protected ImageView mImageView = null;
	protected ImageView mDeleteBtn = null;
	protected ViewGroup mParent = null;
	protected n mData = null;
	protected b_2 mTf = null;
	protected File myRecAudioFile = null;
	protected MediaRecorder mMediaRecorder = null;
	protected MediaPlayer mPlayer = null;
	/**
	 * Set once a drag passes the touch slop and cleared on ACTION_UP; while it is set, ACTION_MOVE
	 * repositions the view.
	 */
	protected boolean mEnableMove = false;
	protected boolean mIsDelBtnShowing = false;
	protected a_2 mRecordManager = null;

	/**
	 * Set when the picker is launched and cleared by clearAudioWaitFlag, which onAudioPicked
	 * calls.
	 */
	private boolean mbWaitAudio = false;
	private int mAudioType = AUDIO_TYPE_RECORD;
	private int mTouchSlop = 0;
	/**
	 * Cached offset to the button centre, filled lazily by getRecorderCenter; zero means it has
	 * not been measured yet.
	 */
	private int RecorderCenterW = 0;
	private int RecorderCenterH = 0;
	/**
	 * Down position in the image's coordinates, used to measure how far a drag has gone.
	 */
	private float mTouchX = 0;
	private float mTouchY = 0;
	
	private MediaPlayer.OnPreparedListener prepareListener = new c(this);
	
	private MediaPlayer.OnCompletionListener completeListener = new d(this);
	
	private MediaRecorder.OnErrorListener recordErr = new e(this);
	
	private MediaPlayer.OnErrorListener playErr = new f(this);
	
	protected l mPlayAndRecordStateListener = null;

	private final static int PROGRESS_CHANGED = 0;
	private final static int TIMER_END = 100;
	Handler myHandler = new g(this);

	private AudioPickDialog$AudioItemClickCallback mAudioItemClickCallback = new h(this);

	public AudioRecorder(Context context, ViewGroup parent, int state, String audioPath, int dataType) 
	{
		super(context);
		
		mContext = context;
		mParent = parent;
		// initView must run before changeState, which sets the background on mImageView, and mData
		// must be assigned first because changeState reads mData.g.
		initView(context);
		mData = new n(state, audioPath, dataType);
		changeState(mData.d);
	}

	public AudioRecorder(Context context, ViewGroup parent, b_2 tf, n data) 
	{
		super(context);

		mContext = context;
		mParent = parent;
		mTf = tf;
		initView(context);
		mData = data;
		changeState(mData.d);
	}

	public AudioRecorder(Context context, ViewGroup parent, b_2 tf, n data,
			int audioType) 
	{
		super(context);

		mContext = context;
		mParent = parent;
		mTf = tf;
		initView(context);
		mData = data;
		mAudioType = audioType;
		changeState(mData.d);
	}

	/**
	 * Starts in STATE_RECORDER no matter what the data would say.
	 */
	public AudioRecorder(Context context, ViewGroup parent, String audioPath, int dataType, int audioChannel) 
	{
		super(context);
		
		mContext = context;
		mParent = parent;
		initView(context);
		mData = new n(audioPath, dataType, audioChannel);
		changeState(STATE_RECORDER);
	}
	
	protected void initView(Context context)
	{
		// Inflates the layout into this view and wires the main button for click, long-click and
		// touch. One listener serves both buttons, so onClick tells them apart by reference. The
		// delete button starts hidden.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		inflate(context, com.calnolix.apps.b.f.audio_recorder_view, this);
		mImageView = (ImageView)findViewById(com.calnolix.apps.b.e.audio_recorder_button);
		mImageView.setClickable(true);
		mImageView.setOnClickListener(this);
		mImageView.setOnLongClickListener(this);
		mImageView.setOnTouchListener(this);
		mDeleteBtn = (ImageView)findViewById(com.calnolix.apps.b.e.audio_recorder_del_button);
		mDeleteBtn.setOnClickListener(this);
		mDeleteBtn.setVisibility(View.INVISIBLE);
		mGestureDetector = new GestureDetector(context, new m(this));
	}

	
	public void showDelBtn(boolean bShow)
	{
		if(bShow) {
			mDeleteBtn.setVisibility(View.VISIBLE);
			mIsDelBtnShowing = true;
		} else {
			mDeleteBtn.setVisibility(View.INVISIBLE);
			mIsDelBtnShowing = false;
		}
	}
	
	public boolean isDeleteBtnShow() {
		return mIsDelBtnShowing;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any tap on the main button first hides the delete button and then acts on the current
		// state.
		if(v==mImageView) {
			if(mIsDelBtnShowing) {
				showDelBtn(false);
			}
			
			if(mData.d==STATE_RECORDER) 
			{
				if(mAudioType == AUDIO_TYPE_RECORD)
					startRecord();
				else if(mAudioType == AUDIO_TYPE_LOCAL)
				{
					pickAudio();
				}
			} else if(mData.d==STATE_RECORDING) {
				// Passing true stops the recorder after a 500 ms delay instead of at once.
				stopPlayAndRecord(true);
			} else if(mData.d==STATE_TO_PLAY) {
				playRecord();
			} else if(mData.d==STATE_NEW) {
				// nothing to do in this state
			} else if(mData.d==STATE_PLAYING) {
				// stopPlayAndRecord already ends in STATE_TO_PLAY, so this call sets the same
				// state again.
				stopPlayAndRecord();
				changeState(STATE_TO_PLAY);
			}
		} else if(v==mDeleteBtn) {
			// Delete: stop any media, detach from the parent, remove the file at mData.a if it
			// exists, then pass the data to the manager.
			stopPlayAndRecord();
			if(mParent!=null) {				
				mParent.removeView(this);
				mParent.invalidate();		
			}
			if(mData.a!=null) 
			{
				File file = new File(mData.a);
				if(file.exists()) {
					file.delete();
				}
			}
			
			if(mRecordManager!=null)
				mRecordManager.b(mData);
		}
	}
	
	public void clearAudioWaitFlag()
	{
		mbWaitAudio = false;
	}
	
	public boolean isWaitAudio()
	{
		return mbWaitAudio;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// A long press shows the delete button only when checkRecorderType accepts this recorder's
		// type bits. Otherwise the event is not consumed, so the normal click can still fire.
		boolean bConsumed = false;
		if(v==mImageView) {
			if(checkRecorderType(mData.g)) {
				showDelBtn(true);
				bConsumed = true;
			}
		} else {
			bConsumed = false;
		}
		
		return bConsumed;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// For the main button this returns true, so the view's own touch handling is skipped for
		// it, while the gesture detector still receives every event.
		boolean bConsumed = false;
		if(v==mImageView) {
	        mGestureDetector.onTouchEvent(event);	        
			
			switch (event.getAction() & MotionEvent.ACTION_MASK) 
	        {
	            case MotionEvent.ACTION_DOWN:
	            {
	            	mTouchX = event.getX();
	            	mTouchY = event.getY();	            
	                break;
	            }
	            case MotionEvent.ACTION_MOVE:
	            {
	                if(!mEnableMove) {
	                	// Until a drag starts, compare the straight-line distance from the down
	                	// point with the slop. For example, a move of (6, 8) px gives 10 px, which
	                	// starts a drag only if the slop is below 10 and checkRecorderType allows
	                	// it.
	                	float diffX = event.getX() - mTouchX;
	                	float diffY = event.getY() - mTouchY;
	                	
	                	if(checkRecorderType(mData.g)) {
		                	if(Math.sqrt(diffX*diffX + diffY*diffY)>mTouchSlop) {
		                		mEnableMove = true;
		                	}
	                	}
	                } else {
	                	// The parent must use RelativeLayout params, or this cast throws.
	                	// getX/getY give this view's position and event.getX/getY give the finger
	                	// inside the image, so the sum minus half the image size puts the image
	                	// centre under the finger. For example, a view at x=100 with the finger at
	                	// 30 in a 40 px image gives leftMargin 100+30-20=110.
	                	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
		                lp.leftMargin = (int) (getX() + event.getX() - mImageView.getWidth() / 2);
		                lp.topMargin = (int) (getY() + event.getY() - mImageView.getHeight() / 2);
		                setLayoutParams(lp);
	                }
	                break;
	            }
	            case MotionEvent.ACTION_UP:
	            {
	                if(mEnableMove) {
	                	// After a drag, adding the centre offset to the margins gives the button
	                	// centre. That point goes to mTf.b, and the result is truncated into
	                	// mData.e and mData.f. Without mTf the view moves but the stored position
	                	// stays the same.
	                	if(mTf!=null) {
	                		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
		                	Rect r = getRecorderCenter();
		                	
			                int x = lp.leftMargin + r.width();
			                int y = lp.topMargin + r.height();
			                PointF point = mTf.b(x, y);
			                mData.e = (int)point.x;
			                mData.f = (int)point.y;
			                
			                if(mRecordManager != null) {
			                	mRecordManager.a(true);
			                }

	                	}
		                
	                	mEnableMove = false;
	                }
	                break;
	            }
			}
			bConsumed = true;
		} else {
			bConsumed = false;
		}
		
		return bConsumed;
	}
	
	/**
	 * Width and height are the offset from the view's top-left corner to the button centre: the
	 * whole delete drawable plus half the recorder drawable. For example, a 20 px delete icon and
	 * a 60 px recorder icon give 20+30=50. If loading fails, zero is cached and the load is
	 * retried on the next call.
	 */
	public Rect getRecorderCenter() {
		int w = RecorderCenterW;
		int h = RecorderCenterH;
		if(w==0 || h==0) {
			Resources res = getResources();
			if(res!=null) {
				try {
					Drawable dDel = res.getDrawable(com.calnolix.apps.b.d.delete_recorder_btn);
					Drawable dRecorder = res.getDrawable(com.calnolix.apps.b.d.recorder_student);
					w = dDel.getIntrinsicWidth() + dRecorder.getIntrinsicWidth()/2;
					h = dDel.getIntrinsicHeight() + dRecorder.getIntrinsicHeight()/2;
				} catch(Exception e) {
				}
			}
			RecorderCenterW = w;
			RecorderCenterH = h;
		}
		return new Rect(0, 0, w, h);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean bConsumed = super.onTouchEvent(event);
		return bConsumed;
	}
	
	public void setRecorderManager(a_2 rm)
	{
		mRecordManager = rm;
	}
	
	// the low two bits hold the teacher/student role, bit 2 narrows the allowed types further
	private boolean checkRecorderType(int typeMask) {
		boolean bOk = false;
		// mRecordManager must be set before this runs. For example, a manager value of 5 (role 1
		// plus bit 4) with mask 1 fails because the mask lacks bit 4, while mask 5 passes. A
		// manager value without bit 4 accepts any mask that shares a role bit.
		int t = mRecordManager.a();
		if(((t&3)&(typeMask&3)) != 0) {
			int tma = t&4;
			if(tma==0 || (tma&typeMask) != 0) {
				bOk = true;
			}
		}
		return bOk;
	}
	
	protected int getScreenOrientation()
	{
		int screenOrientation = mContext.getResources().getConfiguration().orientation;
		return screenOrientation;
	}
	
	public n getData()
	{
		return mData;
	}
	
	private void setDialogPosition(Dialog dialog, int x, int y, int gravity)
	{
		// Sets position and gravity, and replaces all window flags with FLAG_DIM_BEHIND at a dim
		// amount of zero, so nothing behind the dialog is visibly darkened.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.x = x;
		lp.y = y;
		lp.gravity = gravity;
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.0f;
	}
	
	private void pickAudio()
	{
		// Marks that a result is awaited, then asks for a single item in a grid of 6 columns in
		// landscape or 4 otherwise. The search starts at /mnt and skips the listed folder keys.
		// mContext must be an Activity, as the cast requires.
		mbWaitAudio = true;
		PickMediasParam pickParam = new PickMediasParam();
		pickParam.mMediaType = 2;
		int count = (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) ? 6 : 4;
		pickParam.mColumns = count;
		pickParam.mConfirmBtnName = mContext.getString(com.calnolix.apps.b.h.confirm);
		pickParam.mIsActivityCalled = true;
		pickParam.mDefaultImage = com.calnolix.apps.b.d.grid_music;
		pickParam.mPickLimitCount = 1;
		pickParam.mTitle = mContext.getString(com.calnolix.apps.b.h.media_please_select);
		pickParam.mSearchPath = "/mnt";
		pickParam.mShowCountFormatString = mContext.getString(com.calnolix.apps.b.h.media_show_count_msg);
		
		ArrayList<String> skipKeysOfFolder = 
			new ArrayList<String>(Arrays.asList(com.galtalin.client.pojo.b_2.a));        	
		pickParam.mSkipKeysOfFolder = skipKeysOfFolder;
		
		Intent it = new Intent(mContext, PickMediasActivity.class);
		it.putExtra("pick_orientation", getScreenOrientation());
		it.putExtra("pic_img_param", pickParam);
		((Activity)mContext).startActivityForResult(it, REQUEST_PAGE_AUDIO);
	}
	
	public void onAudioPicked(String path)
	{
		// The wait flag is cleared even when the path does not exist; only an existing file goes
		// on to k.
		clearAudioWaitFlag();
		if(new File(path).exists()){
			new k(this).execute(path);
		}
		BaseUtils.k("AudioRecorder onAudioPicked");
	}
	
	public void startRecord()
	{
		// Does nothing without a data path. The icon switches to recording before the recorder is
		// built. The MediaRecorder calls follow the order the platform requires: source, format,
		// encoder, output file, prepare, start.
		if(mData==null || mData.a==null) {
			return;
		}
		
		changeState(STATE_RECORDING);
        try
        {
        	if(mRecordManager!=null) {
        		mRecordManager.b(this);
        	}
        	
            myRecAudioFile = new File(mData.a);
    		mMediaRecorder = new MediaRecorder();
    		mMediaRecorder.setOnErrorListener(recordErr);			
    		
    		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);   
    		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);   
    		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);   
    		mMediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());   
    	
    		mMediaRecorder.prepare();   
    		mMediaRecorder.start();   
        } catch (Exception e) {
        	stopPlayAndRecord();
            e.printStackTrace();
            // Must come after stopPlayAndRecord, which leaves the state at STATE_TO_PLAY. The
            // partial file is then deleted.
            changeState(STATE_RECORDER);
            if(myRecAudioFile!=null && myRecAudioFile.exists()) {
            	myRecAudioFile.delete();
            }
        }
	}
	
	public void stopPlayAndRecord() {
		stopPlayAndRecord(false);
	}
	
	public void stopPlayAndRecord(boolean bNeedDelay) {
		try
		{
			// With a delay, the recorder reference is cleared at once and handed to j, posted 500
			// ms later, so later calls here see no active recorder. Without a delay, stop is tried
			// and release always follows, because stop can throw, for example right after start.
			if(mMediaRecorder!=null) {
				if(bNeedDelay) {
					final MediaRecorder mr = mMediaRecorder;
					mMediaRecorder = null;
					postDelayed(new j(this, mr), 500);
				} else {
					try {
						mMediaRecorder.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mMediaRecorder.release();
					mMediaRecorder = null;
				}
			}
			
			if(mPlayer!=null) {
	            try {
	            	mPlayer.stop();
	            } catch (Exception e) {
	            	e.printStackTrace();
	            }
	            // Pending PROGRESS_CHANGED messages are dropped before the player is released.
	            // Every path ends in STATE_TO_PLAY, even when nothing was active.
	            myHandler.removeMessages(PROGRESS_CHANGED);     
		        mPlayer.release();   
		        mPlayer = null;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		changeState(STATE_TO_PLAY);
	}

	protected void playRecord()
	{
		if(mData==null || mData.a==null)
			return;
		
		try {
			
			playRecord(mData.a);
			// Repeats the path check in playRecord(String), so STATE_PLAYING is shown only when a
			// player was actually set up; a missing file leaves the state unchanged.
			if(mData.a.startsWith("http") || new File(mData.a).exists()) {
				changeState(STATE_PLAYING);
			}
           
        } catch (Exception e) {
        	changeState(STATE_TO_PLAY);
        }
	}
	
	public void playRecord(String audioPath)
	{
		// Any earlier player is released before it is replaced, so only one is held. A null or
		// missing path leaves the current player untouched. All listeners are attached before the
		// worker thread starts.
		if(mRecordManager!=null) {
    		mRecordManager.c(this);
    	}
		
		if(audioPath != null && (audioPath.startsWith("http")
        		|| new File(audioPath).exists()))
		{
			if(mPlayer!=null) 
			{
		        mPlayer.release();
			}

			mPlayer = new MediaPlayer();   
	        mPlayer.reset();   
	        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        mPlayer.setOnErrorListener(playErr); 
	        mPlayer.setOnPreparedListener(prepareListener);
	        mPlayer.setOnCompletionListener(completeListener);
	        
	        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			// the data source is set and prepared off the UI thread
			new Thread(new i(this, audioPath)).start();
		}
	}
	
	public void changeState(int newState)
	{
		// Other values, such as 4, change no icon but are still stored in mData.d. STATE_STOP
		// reuses the to-play artwork.
		switch(newState) {
		case STATE_RECORDER:
			if((mData.g&3)==TYPE_STUDENT) {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_student);
			} else {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_teacher);
			}		
			break;
		case STATE_RECORDING:
			if((mData.g&3)==TYPE_STUDENT) {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_recording_student);
			} else {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_recording_teacher);
			}		
			break;
		case STATE_TO_PLAY:
			if((mData.g&3)==TYPE_STUDENT) {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_toplay_student);
			} else {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_toplay_teacher);
			}		
			break;
		case STATE_PLAYING:
			if((mData.g&3)==TYPE_STUDENT) {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_playing_student);
			} else {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_playing_teacher);
			}
			break;	
		case STATE_STOP:
			if((mData.g&3)==TYPE_STUDENT) {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_toplay_student);
			} else {
				mImageView.setBackgroundResource(com.calnolix.apps.b.d.recorder_toplay_teacher);
			}		
			break;	
		}		
		
		mData.d = newState;
	}
}
