/*
 * Replays a recorded lesson onto a TouchView. The audio tracks in trackItems form the main
 * timeline on audioPlayer, and each record item is a JSON event tagged with a track name and start
 * time that changes the page, draws pen strokes, moves the laser, zooms, edits child objects or
 * starts an inserted clip. load stores the data and resets track state, and playAudioTrack opens
 * the main player. findNextTrackIndex tells which record item the main audio has reached, and
 * dispatchAction applies it. In non-local mode, buildActionList and executeAction run a clip on
 * clipPlayer or videoView while the main audio is paused, then resume it. At most one 40 ms Timer
 * is held in progressTimer, and view changes are posted to the Handler.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.child.ChildInfo;
import com.calnolix.apps.iemaker.base.child.ChildManager;
import com.calnolix.apps.iemaker.base.child.RectMapper;
import com.calnolix.apps.iemaker.base.data.RecorderUtils;
import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.WBPathInfo;
import com.calnolix.apps.iemaker.base.widget.WBPointListInfo;
import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main class to handle the playback of recorded audio & video course files.
 */
public class PlaybackController {
	
    /**
     * Id used to find the centred play icon inside the TouchView, so later page renders reuse it
     * or remove it instead of adding another.
     */
    private static final int videoButtonId = ViewIds.video_btn;
    
	// environment
	Context context = null;
	
	/**
	 * Upper bounds passed to BaseUtils.decodeBitmap and the last fallback size in renderPage; load
	 * stores negative values as 0.
	 */
	private int maxWidth, maxHeight;

	// controls and UI stuff
	ImageView playButton = null;
	private SeekbarView seekBar = null;

	TextView timeText = null;
	private TextView durationText = null;
	ProgressBar loadingBar = null;
	TouchView touchView = null;
	/**
	 * Created on the first renderPage; each later renderPage clears its views instead of creating
	 * a new one.
	 */
	private ChildManager childManager;
	Handler handler = null;

	/**
	 * JSON of the previous dispatched item; freepen checks it to know a stroke has just started,
	 * and endpen checks it to know a stroke needs closing.
	 */
	private JSONObject lastAction;

	// data source
	private String rootPath = null;
	String audioDir = null;
	private String pdfDir = null, videoDir = null;
	/**
	 * Audio tracks in play order: each mTitle is a file name under audioDir, and updateProgress
	 * sums the mDuration values of earlier tracks.
	 */
	ArrayList<RecorderUtils.RecordTrackItem> trackItems = null;
	/**
	 * Timeline events in order; findNextTrackIndex compares their mStartTime and mTrackName with
	 * the main player.
	 */
	ArrayList<RecorderUtils.RecordItem> recordItems = null;
	
	// basic self use
	ArrayList<PlaybackAction> actions = null;
	private int pdfPageCount = 0;
    /**
     * -1 while no pen is active; startpen sets it from the item and endpen resets it.
     */
    private int penIndex = -1;
    private float penWidth = 2.0f;
    /**
     * ARGB colour built from startpen; 0 selects the eraser modes in freepen and endpen.
     */
    private int penColor = 0;
	private int thumbWidth = 0, thumbHeight = 0;
	/**
	 * Both are taken from the first record item's start and end times in load.
	 */
	private long startTime = 0, duration = 0;

	// state
	boolean paused = false;
	/**
	 * Set by release and setStopped; while true, postTrackStateUpdate posts nothing.
	 */
	boolean stopped = false;
	/**
	 * getState reports 0 while this is false; stopPlayback and release clear it.
	 */
	boolean started = false;
	/**
	 * Each show* method sets at most one of these, and renderPage uses them to choose the
	 * background colour and whether the play icon is shown.
	 */
	private boolean whiteboardMode = false, videoThumbMode = false, blackBackground = false;
	String currentTrackTitle = null;
	/**
	 * lastItemIndex is the last record item reached, and findNextTrackIndex looks at lastItemIndex
	 * + 1; currentTrack indexes trackItems for audioPlayer, with -1 meaning none is open.
	 */
	int lastItemIndex = -1, currentTrack = -1;

	// audio playback
	MediaPlayer audioPlayer = null, clipPlayer = null;
	/**
	 * mDuration of the open track; findNextTrackIndex treats a position past it as the end of the
	 * track.
	 */
	private long trackDuration = 0;

	// video playback
	VideoView videoView = null;
	/**
	 * videoPausePosition is saved by pause and restored by resume; maxActionIndex is the highest
	 * index executeAction has run in the current action list, and buildActionList resets it.
	 */
	int videoPausePosition = 0, maxActionIndex = 0;
	/** the clip step running now */
	int currentIndex = -1;
	/**
	 * Clip position where the running media_play action began; the action-index methods subtract
	 * it so that only clip time played since then counts toward overall progress.
	 */
	private int videoOffset = 0;
	/**
	 * When non-null and a videoView exists, play requests seek the existing view instead of
	 * setting up a new one; stopVideo clears it.
	 */
	String playingVideoPath = null;
	/**
	 * Last zoom sent to the view; applyZoomAndPan calls zoomTo only when a new value differs from
	 * it.
	 */
	private float zoomLevel = 1.0f;
	
	// external ifcs
	TrackListener stateListener = null;
	private IndexListener progressListener = null;
	private NameResolver pathResolver = null;
	/**
	 * Given to the ChildManager when renderPage first creates it.
	 */
	private RectMapper rectMapper = new RectTransformer(this);
	
	/**
	 * When true, video_play and audio_play items play directly from their own path and position;
	 * when false, they build a PlaybackAction list.
	 */
	private boolean localMode = false;
	
	/**
	 * Uses non-local mode, so clip items go through buildActionList.
	 */
	public PlaybackController(Context context, Handler handler){
		this(context, handler, false);
	}
	
	public PlaybackController(Context context, Handler handler, boolean localMode){
		this.context = context;
		this.handler = handler;
		this.localMode = localMode;
	}
	
	public void setPlayButton(ImageView button) {
		playButton = button;
	}
	
	public void setTimeViews(TextView timeText, TextView durationText) {
		this.timeText = timeText;
		this.durationText = durationText;
	}
	
	public void setStateListener(TrackListener listener) {
		stateListener = listener;
	}
	
	public void setProgressListener(IndexListener listener) {
		progressListener = listener;
	}
	
	public void setPathResolver(NameResolver resolver) {
		pathResolver = resolver;
	}
	
	public void setSeekBar(SeekbarView seekBar) {
		this.seekBar = seekBar;
	}
	
	/**
	 * Stores the data without starting playback. basePath must be non-null, because setData calls
	 * endsWith on it. Track state is reset so that the next playAudioTrack opens a fresh player
	 * rather than seeking the old one.
	 */
	public void load(TouchView touchView1, String basePath, ArrayList<RecorderUtils.RecordTrackItem> trackItems, ArrayList<RecorderUtils.RecordItem> recordItems, int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth > 0 ? maxWidth: 0;
		this.maxHeight = maxHeight > 0 ? maxHeight : 0;
		
		setData(touchView1, basePath, trackItems, recordItems);
		countPdfPages();			

        // With no record items, startTime and duration keep their earlier values.
        if (this.recordItems != null && this.recordItems.size() > 0) {
            startTime = this.recordItems.get(0).mStartTime;
            duration = this.recordItems.get(0).mEndTime;
        }
        
        lastItemIndex = -1;
        currentTrack = -1;
        trackDuration = 0;
        currentTrackTitle = null;
	}
	
	/**
	 * The loading bar is stored before load and playAudioTrack run, so that opening track 0 can
	 * show it. The seek bar and time text are reset to zero first.
	 */
	public void loadWithProgress(TouchView touchView, String basePath, ArrayList<RecorderUtils.RecordTrackItem> trackItems, ArrayList<RecorderUtils.RecordItem> recordItems, int maxWidth, int maxHeight, ProgressBar loadingBar) {
		this.paused = false;
		stopped = false;
		currentTrack = -1;
		trackDuration = 0;
		lastItemIndex = -1;
		currentTrackTitle = null;
		this.loadingBar = loadingBar;
		
		if (seekBar != null) {
			seekBar.setProgress(0);
		}
		
		if (timeText != null) {
			timeText.setText(BaseUtils.formatDuration(0L));
		}
		
		load(touchView, basePath, trackItems, recordItems, maxWidth, maxHeight);
		
		// Starts the first track at 0 ms; when trackItems is empty, playAudioTrack returns false
		// and nothing plays.
		playAudioTrack(0, 0);
	}
	
	public void setStopped(boolean isStopped) {
		stopped = isStopped;
	}
	
	/**
	 * Saves the video position before pausing so that resume can seek back to it. Then it pauses
	 * the clip player, then the main player, and stops the progress timer.
	 */
	public void pause() {
		paused = true;

		if (videoView != null) {
			videoPausePosition = videoView.getCurrentPosition();
			videoView.pause();
		}
		
		pauseAudio();
		
		if (audioPlayer != null) {
			audioPlayer.pause();
			cancelTimer();
		}

		if (playButton != null) {
			playButton.setImageResource(DrawableResources.base_play);
		}
	}
	
	/**
	 * The UI side of pausing is posted to the handler as PauseRunnable, while both players are
	 * paused on the calling thread. audioPlayer is dereferenced without a check, so it must exist.
	 */
	public void pauseAll() {
		handler.post(new PauseRunnable(this));
		
		pauseAudio();
		if (audioPlayer.isPlaying()) {
			audioPlayer.pause();
			cancelTimer();
		}
	}
	
	/**
	 * Pauses only the main recording audio and its timer; the clip player and video are left
	 * alone.
	 */
	public void pauseMedia() {
		if (audioPlayer.isPlaying()) {
			audioPlayer.pause();
			cancelTimer();
		}
	}

	/**
	 * Resumes the first active source, in this order: the video, then the clip, then the main
	 * audio. The timer type 0 or 1 is the same code that getActionIndex uses for video or audio.
	 */
	public void resume() {
		paused = false;
		// first check the video and clip players, then the main one
		if (videoView != null) {
			videoView.seekTo(videoPausePosition);
			videoView.start();
			this.startTimer(0);

		} else if (clipPlayer != null){
			clipPlayer.start();
			this.startTimer(1);
			
		} else if (!audioPlayer.isPlaying()) {
			audioPlayer.start();
			
            // The recording progress timer starts only when there are tracks to measure against.
            if (trackItems != null && trackItems.size() > 0) {
                this.startProgressTimer(currentTrackTitle);
            }
		}
		
		if (playButton != null) {
			// already playing state
			playButton.setImageResource(DrawableResources.base_pause);
		}
	}
	
	/**
	 * @return 0 when not started, 1 when playing, 2 when paused
	 */
	public int getState() {
		// Example: started is true, paused is false and only the clip player is playing, so the
		// state is 1. Once paused is set, the state is 2 even if a player is still running.
		int state = 0;
		if (!started) {
			state = 0;
			
		} else if (!paused && (audioPlayer.isPlaying() 
				|| videoView != null && videoView.isPlaying()
				|| clipPlayer != null && clipPlayer.isPlaying())) {
			state = 1;
			
		} else {
			state = 2;
		}
		return state;
	}
	
	/**
	 * Parses one record item and acts on its sortid. Positions at or past the end are ignored.
	 * Numeric fields are stored as strings and parsed with valueOf. Only JSONException is caught,
	 * which skips the item and leaves lastAction unchanged; a malformed number throws
	 * NumberFormatException to the caller.
	 */
	void dispatchAction(int position) {
		if (recordItems == null || position >= recordItems.size()) {
			return;
		}
		
		RecorderUtils.RecordItem item = recordItems.get(position);
		JSONObject json;
		try {
			json = new JSONObject(item.mJSONString);
			String sortId = json.getString("sortid");
			
			if (sortId.equals("pdfpage")) {
				String pdfpage = json.getString("pagename");
				int width = 0;
				int height = 0;
				
				// Screen size is optional and defaults to 0, but direction is required, so its
				// absence makes getString throw and the item is skipped.
				if (!json.isNull("screen_width"))
					width = Integer.valueOf(json.getString("screen_width"));
				
				if (!json.isNull("screen_height"))
					height = Integer.valueOf(json.getString("screen_height"));

				int direction = Integer.valueOf(json.getString("direction"));

				// parseChildren runs before the page is shown; an error in any child skips the
				// whole page change.
				showPdfPage(position, pdfpage, direction, width, height, parseChildren(json));
				
			} else if (sortId.equals("whiteboard")) {
				String pagename = null;
				int width = 0, height = 0;
				
				if (!json.isNull("pagename")) {
					pagename = json.getString("pagename");
				}
				if (!json.isNull("screen_width")) {
					width = Integer.valueOf(json.getString("screen_width"));
				}
				if (!json.isNull("screen_height")) {
					height = Integer.valueOf(json.getString("screen_height"));
				}
				
	            int direction = Integer.valueOf(json.getString("direction"));
				showWhiteboardPage(position, pagename, direction, width, height, parseChildren(json));
				
			} else if (sortId.equals("videothumb")) {
				String videopath = null;
				int width = 0, height = 0;
				
				if (!json.isNull("pagename")) {
					videopath = json.getString("pagename");
				}
				if (!json.isNull("screen_width")) {
					width = Integer.valueOf(json.getString("screen_width"));
				}
				if (!json.isNull("screen_height")) {
					height = Integer.valueOf(json.getString("screen_height"));
				}
	            int direction = Integer.valueOf(json.getString("direction"));
				showVideoThumb(position, videopath, direction, width, height);

			} else if (sortId.equals("handscale")) {
                // Only the first scalepoint is read. Its relative coordinates become the point
                // that applyZoomAndPan centres.
                float handscale = Float.valueOf(json.getString("handscale"));
                JSONArray scale_point = json.getJSONArray("scalepoint");
                float scale_x = Float.valueOf(scale_point.getJSONObject(0).getString("relativex"));
                float scale_y = Float.valueOf(scale_point.getJSONObject(0).getString("relativey"));
           	    applyZoomAndPan(handscale, scale_x, scale_y);
                
            } else if (sortId.equals("startpen")) {
                // penIndex and penWidth must parse; pencolor falls back to the constant when it is
                // not a number.
                penIndex = Integer.valueOf(json.getString("penindex"));
                penWidth = Float.valueOf(json.getString("penwidth"));
                long pencolor = -16754986L;
                
                try{
                    pencolor = Long.valueOf(json.getString("pencolor"));
                }catch(NumberFormatException e){}

                // move the low byte into the alpha position
                if(pencolor != 0){
                    // Reorders the stored colour so its low byte becomes the top byte: 0x11223344
                    // becomes 0x44112233. Only the low 32 bits of the stored value are used. A
                    // stored value of 0 keeps penColor at 0, which later selects MODE_ERASER_NORMAL
                    // instead of MODE_DRAW_CURVE.
                    penColor = ((int)(pencolor & 0xff) << 24 )
                        | ((int)((pencolor >> 8) & 0xffffff )) ;
                }else{
                    penColor = 0;
                }
                
            } else if (sortId.equals("endpen")) {
                // penIndex and penWidth are reset before the closing event is sent, so that event
                // carries index -1 and width 2. It is sent only when the previous item was
                // freepen, with action 1 at 0,0.
                penIndex = -1;
                penWidth = 2.0f;

                JSONObject pre_action = lastAction;
                if (pre_action != null && pre_action.getString("sortid").equals("freepen")) {
                    if(penColor == 0){
                        sendPenEvent(BasePaintView.MODE_ERASER_NORMAL, 1, 0, 0, penColor, (int) penWidth, penIndex);
                    }else{
                        sendPenEvent(BasePaintView.MODE_DRAW_CURVE, 1, 0, 0, penColor, (int) penWidth, penIndex);
                    }
                }
                
            } else if (sortId.equals("freepen")) {
                // If the previous item was startpen, the first point opens the stroke as action 0
                // and i moves past it. All later points go in one point-list event with action 2,
                // using mode 4 when erasing or mode 2 when drawing. A non-positive penWidth skips
                // the item.
                int i = 0;
                if(penWidth > 0){

                    JSONArray pen= json.getJSONArray("freepen");
                    if (pen!=null&&pen.length()>0) {
                        
                        //first point
                        if (lastAction != null && lastAction.getString("sortid").equals("startpen")) {
                            float scale_x1 = Float.valueOf(pen.getJSONObject(0).getString("relativex"));
                            float scale_y1 = Float.valueOf(pen.getJSONObject(0).getString("relativey"));
                            if(penColor == 0){
                                sendPenEvent(BasePaintView.MODE_ERASER_NORMAL, 0, scale_x1, scale_y1, penColor, (int) penWidth, penIndex);
                            }else{
                                sendPenEvent(BasePaintView.MODE_DRAW_CURVE, 0, scale_x1, scale_y1, penColor, (int) penWidth, penIndex);
                            }
                            i = 1;
                        }
                        
                        List<PointF> pointList = new ArrayList<PointF>();
                        for (; i < pen.length(); i++) {
                            // Null entries in the point array are skipped rather than ending the
                            // stroke.
                            if(pen.isNull(i)){
                                continue;
                            }
                            float scale_x = Float.valueOf(pen.getJSONObject(i).getString("relativex"));
                            float scale_y = Float.valueOf(pen.getJSONObject(i).getString("relativey"));
                            pointList.add(new PointF(scale_x, scale_y));
                        }
                        if (pointList.size() > 0) {
                            if(penColor == 0){
                                sendPointListEvent(4, 2, pointList, penColor, (int) penWidth, penIndex);
                            }else{
                                sendPointListEvent(2, 2, pointList, penColor, (int) penWidth, penIndex);
                            }
                        }
                    }
                }
                
            } else if (sortId.equals("penshow")) {
                // This local penIndex hides the field. It selects which recorded path under ip "0"
                // is shown or hidden.
                int penIndex = Integer.valueOf(json.getString("penindex"));
                String penShow = json.getString("penshow");

                getTouchView().setPathShow("0", penIndex, penShow.equals("yes") ?true : false);
                	
            } else if (sortId.equals("laser")) {
                handleLaser(json);
                
            } else if (sortId.equals("penclear")) {
                clearPen();
                
            } else if (sortId.equals("video_play")) {
				// In local mode the clip plays from its own path and position, and an empty path
				// is ignored.
				if (localMode) {
					String videopath = null;
					int offset = 0;
					
					if (!json.isNull("video_path")) {
						videopath = json.getString("video_path");
					}
					
					if (!json.isNull("video_position")) {
						offset = Integer.valueOf(json.getString("video_position"));
					}
					
					if (!TextUtils.isEmpty(videopath)) {
						playVideo(videopath, offset);
					}
					
				} else {
					// Scans forward from this item to group the clip's play, pause and stop events
					// into one action list and starts it.
					buildActionList(position);
				}

            } else if (sortId.equals("videostop")) {
				stopVideo();
			} else if (sortId.equals("videopause")) {
				pauseVideo();
				
			} else if (sortId.equals("audio")) {
				// Shows a black page with the play icon; no image is decoded for it.
				int width = 0, height = 0;
				
				if (!json.isNull("screen_width")) {
					width = Integer.valueOf(json.getString("screen_width"));
				}
				if (!json.isNull("screen_height")) {
					height = Integer.valueOf(json.getString("screen_height"));
				}
	            int direction = Integer.valueOf(json.getString("direction"));
				showAudioThumb(position, direction, width, height);

            } else if (sortId.equals("audio_play")) {
            	// Same split as video_play: in local mode the clip plays directly from its own
            	// path and position, otherwise an action list is built from this item on.
            	if (localMode) {
    				String audiopath = null;
    				if (!json.isNull("audio_path")) {
    					audiopath = json.getString("audio_path");
    				}
    				int offset = 0;
    				if (!json.isNull("audio_position")) {
    					offset = Integer.valueOf(json.getString("audio_position"));
    				}

    				if (!TextUtils.isEmpty(audiopath)) {
    					playAudioFile(audiopath, offset);
    				}
    				
            	} else {
                buildActionList(position);
            	}
				
			} else if (sortId.equals("audiostop")) {
				stopAudio();
				
            } else if (sortId.equals("audiopause")) {
				pauseAudio();

            } else if (sortId.equals("newchild")) {
                // Fields are mapped as stored: childtype goes to content, id to type, and content
                // to cacheFolder. addChild uses childManager without a check, so a page must
                // already have been rendered.
                ChildInfo childInfo = new ChildInfo();
                childInfo.content = json.getString("childtype");
                childInfo.type = json.getInt("id");
                childInfo.cacheFolder = json.getString("content");
                childInfo.fullRect = new RectF();
                childInfo.fullRect.left = (float)json.getDouble("left");
                childInfo.fullRect.top = (float)json.getDouble("top");
                childInfo.fullRect.right = (float)json.getDouble("right");
                childInfo.fullRect.bottom = (float)json.getDouble("bottom");
                childInfo.degree = (float)json.getDouble("rotate");
                addChild(childInfo);

            } else if (sortId.equals("childPosChange")) {
                // Replaces the rectangle and rotation of the child with this id. It does nothing
                // before any page has created childManager.
                int childId = json.getInt("childId");
                RectF rectF = new RectF();
                rectF.left = (float)json.getDouble("left");
                rectF.top = (float)json.getDouble("top");
                rectF.right = (float)json.getDouble("right");
                rectF.bottom = (float)json.getDouble("bottom");
                float degree = (float)json.getDouble("rotate");
                moveChild(childId, rectF, degree);

            } else if(sortId.equals("childDelete")){
                // Removes by the recorded child id; it does nothing before any page has created
                // childManager.
                int childId = json.getInt("childId");
                deleteChild(childId);
            }
			
			// Recorded for every parsed item, including unknown sortids, so the freepen and endpen
			// checks see only the item directly before.
			lastAction = json;
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Coordinates are cast to short and the width to byte. For example, 123.7 becomes 123, and a
     * width of 300 becomes 44. Screen size is sent as 0 and ip as "0". It does nothing when no
     * touchView is set.
     */
    private void sendPenEvent(int pathMode, int action, float scaleX, float scaleY, int color, int strokeWidth, int penIndex){
        WBPathInfo path = new WBPathInfo();
        path.mode = (byte)pathMode;
        path.x = (short)scaleX;
        path.y = (short)scaleY;
        path.mScreenWidth = 0;
        path.mScreenHeight = 0;
        path.color = color;
        path.ip = "0";
        path.action = (byte)action;
        path.width = (byte)strokeWidth;
        
        TouchView touchView = getTouchView();
        if (touchView != null){
            touchView.userTouchEvent(path, penIndex);
        }
    }
    
    /**
     * Unlike sendPenEvent, the points keep their float coordinates. The list itself is handed to
     * the view.
     */
    private void sendPointListEvent(int pathMode, int action, List<PointF> pointList, int color, int strokeWidth, int penIndex){
        WBPointListInfo path = new WBPointListInfo();
        path.mode = (byte)pathMode;
        path.mPointList = pointList;
        path.mScreenWidth = 0;
        path.mScreenHeight = 0;

        path.color = color;
        path.ip = "0";
        path.action = (byte)action;
//        路径的strokeWidth    
        path.width = (byte)strokeWidth;
        
        TouchView touchView = getTouchView();
        if (touchView != null){
            touchView.userTouchEvent(path, penIndex);
        }
    }

    /**
     * Clears every recorded path; it does nothing when no touchView is set.
     */
    private void clearPen(){
        WBPathInfo path = new WBPathInfo();
        // MODE_ERASER_ALL with pen index -1; no coordinates are set.
        path.mode = BasePaintView.MODE_ERASER_ALL;
        path.ip = "0";

        TouchView touchView = getTouchView();
        if (touchView != null){
            touchView.userTouchEvent(path, -1);
        }
    }
    
    /**
     * touchView must be set. When the zoom is not 1, the view is panned so that the recorded
     * point, scaled by the bitmap's original scale, lands at the view centre, measured from the
     * bitmap's current top-left. Example: view 800x600, point (100,50), originScale 2 and rect
     * left 10, top 20 give a pan of x = 400-200-10 = 190 and y = 300-100-20 = 180.
     */
    private void applyZoomAndPan(float zoom, float scalePointX, float scalePointY) {
        TouchView view = getTouchView();
		
        // TODO validate number ranges!
        if (zoomLevel != zoom) {
            zoomLevel = zoom;
            view.zoomTo(zoomLevel);
        }
        
        if (zoomLevel != 1.0) {
            RectF viewRect = view.getCurrentBitmapRect();
            float originScale = view.getBitmapOriginScale();
            // getWidth()/2 is integer division, so an odd width loses half a pixel.
            float x = view.getWidth()/2 - scalePointX * originScale;
            float y = view.getHeight()/2 - scalePointY * originScale;
            if (viewRect != null) {
                x -= viewRect.left;
                y -= viewRect.top; 
            }

            view.panBy(x, y);
        }
    }
    
	/**
	 * One trailing separator is removed, so that "base/" yields "base/Audio/" and not
	 * "base//Audio/". basePath must not be null.
	 */
	private void setData(TouchView touchView, String basePath, ArrayList<RecorderUtils.RecordTrackItem> trackItems, ArrayList<RecorderUtils.RecordItem> recordItems) {
		this.rootPath = basePath;
		this.touchView = touchView;
		this.trackItems = trackItems;
		this.recordItems = recordItems;
		
		if (rootPath.endsWith(File.separator)) {
			rootPath = rootPath.substring(0, rootPath.length()-1);
		}
		
		audioDir = rootPath + "/Audio/";
		pdfDir = rootPath + "/Pdf/";
		videoDir = rootPath + "/Video/";
	}
	
	/**
	 * Posts a TrackStateRunnable only while the main player exists and release or setStopped has
	 * not marked playback stopped.
	 */
	void postTrackStateUpdate(String track) {
		if (audioPlayer != null && !stopped) {
			handler.post(new TrackStateRunnable(this));
		}
	}
	
	/**
	 * Counts the files under pdfDir that PdfPageFileFilter accepts. If the directory is missing or
	 * cannot be listed, pdfPageCount keeps its previous value.
	 */
	private void countPdfPages() {
		File root = new File(pdfDir);
		File[] pngs = null;
		if (root.exists()) {
			pngs = root.listFiles(new PdfPageFileFilter(this));
		}

		if (pngs != null) {
			pdfPageCount = pngs.length;
		}
	}
	
	/**
	 * Each show* method stops any clip video and clip audio before rendering, so an inserted clip
	 * never survives a page change.
	 */
	private void showPdfPage(int position, String name, int orientation, int width, int height,
	        ArrayList<ChildInfo> children) {
		
		stopVideo();
		stopAudio();
		whiteboardMode = false;
		videoThumbMode = false;
		blackBackground = false;
		
		thumbWidth = width;
		thumbHeight = height;
		
		renderPage(position, name, thumbWidth, thumbHeight, children);
	}
	
	private void showWhiteboardPage(int position, String name, int orientation, int width, int height,
	        ArrayList<ChildInfo> children) {
		
		stopVideo();
		stopAudio();
		whiteboardMode = true;
		videoThumbMode = false;
		blackBackground = false;

		thumbWidth = width;
		thumbHeight = height;

		renderPage(position, name, thumbWidth, thumbHeight, children);	// change this to width/height?
	}
	
	private void showVideoThumb(int position, String name, int orientation, int width, int height) {
		// TODO if it is not a key frame image, should just show a black frame
		stopVideo();
		stopAudio();
		whiteboardMode = false;
		videoThumbMode = true;
		blackBackground = false;

		thumbWidth = width;
		thumbHeight = height;
		
		// Video thumbnails render without child objects.
		renderPage(position, name, thumbWidth, thumbHeight, null);
	}

	private void showAudioThumb(int position, int orientation, int width, int height) {
		stopVideo();
		stopAudio();
		whiteboardMode = false;
		videoThumbMode = false;
		blackBackground = true;

		thumbWidth = width;
		thumbHeight = height;
		
		// A null name means no image is decoded, so the page gets a blank bitmap sized by the
		// fallback chain, on black.
		renderPage(position, null, thumbWidth, thumbHeight, null);
	}
	
	/**
	 * touchView is dereferenced without a check after the first block, so it must be set. Children
	 * are attached after the bitmap and background are in place.
	 */
	private void renderPage(int position, String name, int width, int height, ArrayList<ChildInfo> children) {
		final String newLine = name;
		final int w = width;
		final int h = height;
		
		if (touchView != null) {
			touchView.clearZoom();
			
			// not shown by default now, make sure it is visible
			if (touchView.getVisibility() != View.VISIBLE) {
				touchView.setVisibility(View.VISIBLE);
			}
		}
		
		// The first call creates the ChildManager bound to touchView; later calls drop the
		// previous page's child views.
		if (childManager == null) {
		    childManager = new ChildManager(context, touchView, null, null, rectMapper, null);
		}else{
		    childManager.clearViews();
		}
		
		TouchView view = touchView;
		// The old page bitmap is recycled before decoding the new one, and oldBmp is nulled, so
		// bmp starts as null.
		Bitmap oldBmp = view.getImageBitmap();
		if (oldBmp != null && !oldBmp.isRecycled()) {
			oldBmp.recycle();
			oldBmp = null;
		}
		
        // bmp stays null when there is no name, no resolvable path or a failed decode, which leads
        // to the sized blank page below.
        Bitmap bmp = oldBmp;
        float bmpScale = 1.0f;

        if (newLine != null) {
            String picPath = null;
            
            // For a remote base, only pathResolver can turn the position and name into a location;
            // without it no image is shown.
            if (pdfDir.startsWith("http") || pdfDir.startsWith("https")) {
                if (pathResolver != null) {
                    picPath = pathResolver.resolveName(position, newLine);
                }
            } else {
                picPath = pdfDir + newLine;
            }
            
            if (picPath != null) {
    			bmp = BaseUtils.decodeBitmap(picPath, maxWidth, maxHeight);
    			
    			if (bmp != null) {
    			    BitmapFactory.Options opts = BaseUtils.getBitmapBounds(picPath);
    			    if (opts != null && opts.outWidth > 0) {
    			        // Scale of the decoded bitmap against the file's real width. For example,
    			        // a 2048-wide file decoded to 1024 gives 0.5.
    			        bmpScale = (float)bmp.getWidth() / (float)opts.outWidth;
    			    }
    			}
            }
        }
		
		if (bmp != null) {
			// just make sure this is NOT null, or the original image's size may be wrong
			// it can be same size as the image size
			view.setImageBitmap(bmp, bmpScale, w, h);
		} else {
		    // Size fallback: first the recorded screen size, then the view's current size, then
		    // maxWidth and maxHeight. The recorded size is still passed as w and h.
		    int fitWidth = thumbWidth;
		    int fitHeight = thumbHeight;
		    
		    if (fitWidth <= 0) {
                fitWidth = view.getWidth();
                if (fitWidth <= 0) {
                    fitWidth = maxWidth;
                }
            }
            
            if (fitHeight <= 0) {
                fitHeight = view.getHeight();
                if (fitHeight <= 0) {
                    fitHeight = maxHeight;
                }
            }
		    
            view.setImageBitmapWidthAndHeight(fitWidth, fitHeight, w, h);
		}

		// Looks for an icon left by an earlier render, so that video and audio pages add it only
		// once.
		ImageView video = (ImageView)view.findViewById(videoButtonId);
		
		// Whiteboard and PDF pages remove the icon. Video thumbnails and audio pages add a centred
		// icon or refresh the existing one.
		if (whiteboardMode) {
			view.setBackgroundColor(0xffdddddd);
			
			if (video != null) {
				view.removeView(video);
			}
			
		} else if (videoThumbMode) {
			view.setBackgroundColor(0xffdddddd);

			if (video == null) {
				video = new ImageView(context);
				video.setId(videoButtonId);
				video.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				video.setImageResource(DrawableResources.play_icon);
				
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				ll.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				view.addView(video, ll);
			} else {
				video.setImageResource(DrawableResources.play_icon);
			}
			
		} else if (blackBackground) {
			view.setBackgroundColor(0xff000000);

			if (video == null) {
				video = new ImageView(context);
				video.setId(videoButtonId);
				video.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				video.setImageResource(DrawableResources.play_icon);
				
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				ll.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				view.addView(video, ll);
			} else {
				video.setImageResource(DrawableResources.play_icon);
			}
			
		} else {
			view.setBackgroundColor(0xffdddddd);
			
			if (video != null) {
				view.removeView(video);
			}
		}
		
		// Each child's cacheFolder is prefixed with pdfDir in place, so the list passed in is
		// changed.
		if (touchView != null && children != null && children.size() > 0){
		    if(childManager != null){
		        for(int i = 0; i < children.size(); i++){
		            children.get(i).cacheFolder = pdfDir + children.get(i).cacheFolder;
                }
                childManager.setItems(children);
    		    touchView.onAddNewChild();
		    }
		}
		
		view.invalidate();
	}
	
	/**
	 * Prefixes pdfDir onto cacheFolder like the page children do. Needs childManager and touchView
	 * from an earlier renderPage.
	 */
	private void addChild(ChildInfo item) {
	    item.cacheFolder = pdfDir + item.cacheFolder;
	    childManager.addItem(item);
        touchView.onAddNewChild();
	}

    private void deleteChild(int index) {
        if (childManager != null) {
            childManager.removeById(index);
        }
    }
	
    private void moveChild(int index, RectF rectF, float degree) {
        if (childManager != null) {
            childManager.setRectById(index, rectF, degree);
        }
    }
	
	/**
	 * trackItems must be non-null. Returns false for an empty list or an index out of range, and
	 * true otherwise. For the open track, it seeks to offset and starts if paused. For any other
	 * track, it releases the old player and prepares a new one off the UI thread.
	 */
	boolean playAudioTrack(final int index, final int offset) {
		if (trackItems.size() <= 0) {
			return false;
			
		} else if (index >= trackItems.size() || index < 0) {
			return false;
		}
		
		boolean ret = true;
		
		// The same-track check lets seekTo and loadWithProgress move within a track without
		// reopening its file.
		if (currentTrack >= 0 && currentTrack == index) {
			if (audioPlayer != null) {
				audioPlayer.seekTo(offset);
				
				if (!audioPlayer.isPlaying()) {
					audioPlayer.start();
	
					if (trackItems != null && trackItems.size() > 0) {
						this.startProgressTimer(currentTrackTitle);
					}
				}
			}
			
		} else {
			currentTrack = index;

			if (audioPlayer != null) {
				audioPlayer.release();
				audioPlayer = null;
			}
			
			currentTrackTitle = trackItems.get(currentTrack).mTitle;
			trackDuration = trackItems.get(currentTrack).mDuration;
			
			// Track files are addressed by title under audioDir.
			final Uri uri = Uri.parse(audioDir + currentTrackTitle);
			audioPlayer = new MediaPlayer();
			audioPlayer.reset();
			audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			// show a loading progress
			if (loadingBar != null) {
				loadingBar.setVisibility(View.VISIBLE);
			}
			
			// Preparation is started on its own thread with TrackPrepareRunnable, and the loading
			// bar is shown before it. The prepared and error listeners are given the start offset.
			final Thread prepare = new Thread(new TrackPrepareRunnable(this, uri));
			prepare.start();
			
			audioPlayer.setOnPreparedListener(new RecordPreparedListener(this, offset));

        	audioPlayer.setOnCompletionListener(new NextTrackCompletionListener(this));
			
        	audioPlayer.setOnErrorListener(new RecordErrorListener(this, offset));
		}
		
		return ret;
	}
	
	/**
	 * Local-mode clip audio. Paths that start with http or already sit under videoDir are
	 * URL-encoded whole; others are encoded and then prefixed with videoDir. An existing
	 * clipPlayer is reused by seeking it instead of preparing a new one.
	 */
	private void playAudioFile(String path, int offset) {
		stopVideo();
		
		final int msec = offset;
		
		String url = path;
		if (path != null) {
			if (path.startsWith("http") || path.startsWith(videoDir)) {
				url = BaseUtils.urlEncode(path);

			} else {
				url = videoDir + BaseUtils.urlEncode(path);
			}
		}

		final Uri uri = Uri.parse(url);
		BaseUtils.logDebug("playAudio", url);
		
		final MediaPlayer player;
        if (clipPlayer == null) {
        	player = new MediaPlayer();
            clipPlayer = player;
            
            // audio can be online
        	clipPlayer.reset();
        	clipPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        	
			// show a loading progress
			if (loadingBar != null) {
				loadingBar.setVisibility(View.VISIBLE);
			}
			
			final Thread prep = new Thread(new MediaPreparer(this, uri));
			prep.start();
        	
        	clipPlayer.setOnPreparedListener(new ClipPreparedListener(this, msec));

        	clipPlayer.setOnCompletionListener(new ClipCompletionListener(this));
        	
        } else {
        	player = clipPlayer;
        	player.seekTo(msec);

        	if (!player.isPlaying()) {
        		player.start();
        	}
        }
	}
	
	/**
	 * Stops and releases only the clip player. The main audioPlayer keeps its state, and
	 * clipPlayer is set back to null so the next clip builds a new player.
	 */
	final void stopAudio() {
		if (clipPlayer != null) {
			if (clipPlayer.isPlaying()) {
				clipPlayer.stop();
			}
			clipPlayer.release();
			clipPlayer = null;
		}
	}

	/**
	 * Pauses the clip without releasing it, so resume can restart the same player.
	 */
	private void pauseAudio() {
		if (clipPlayer != null) {
			if (clipPlayer.isPlaying()) {
				clipPlayer.pause();
			}
		}
	}

	/**
	 * Local-mode video. audioPlayer is paused without a check, so it must exist. A video that is
	 * already set up is seeked and restarted; otherwise setup is posted to the handler after
	 * stopping any old view.
	 */
	private void playVideo(final String videoPath, final int msec) {
		// TODO DO NOT support multiple video yet!
		stopAudio();
		
		TouchView view = getTouchView();
		String path = videoPath;
		
		if (videoPath.startsWith("http")) {
			path = BaseUtils.urlEncode(videoPath);
		} else {
			path = videoDir + BaseUtils.urlEncode(videoPath);
		}
		
		if (playingVideoPath != null && videoView != null) {
			videoView.seekTo(msec);
			if (!videoView.isPlaying()) {
				videoView.start();
			}
		} else {
			// make sure it is stopped
			stopVideo();

            audioPlayer.pause();
            
			handler.post(new VideoSetupRunnable(this, path, context, view, msec));
		}
	}
	
	/**
	 * Playback is stopped on the calling thread, but the view is removed later through the
	 * handler. playingVideoPath is cleared at once, so a play request right after will set up a
	 * new video.
	 */
	final void stopVideo() {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.stopPlayback();
			}
			
			handler.post(new RemoveVideoViewRunnable(this));
		}
		
		playingVideoPath = null;
	}

	private void pauseVideo() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}
	
	/**
	 * JSONException is caught here, so dispatchAction still records this item as lastAction.
	 */
	private void handleLaser(JSONObject json){
        try {
            JSONArray laser= json.getJSONArray("laser");
            float scale_x = Float.valueOf(laser.getJSONObject(0).getString("relativex"));
            float scale_y = Float.valueOf(laser.getJSONObject(0).getString("relativey"));
            // Laser uses MODE_LASER, with action 0 to show and 1 to hide; only the first point is
            // read.
            if (json.getString("show").equals("yes")) {
                sendPenEvent(BasePaintView.MODE_LASER, 0, scale_x, scale_y, 0, 0, -1);            
            } else {
                sendPenEvent(BasePaintView.MODE_LASER, 1, scale_x, scale_y, 0, 0, -1);                  
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }

	}

	/**
	 * Returns null rather than an empty list when the children key is absent, the array is empty
	 * or every entry is null. A missing field in any child throws to dispatchAction, which then
	 * drops the whole item.
	 */
	private ArrayList<ChildInfo> parseChildren(JSONObject json) throws JSONException {
		ArrayList<ChildInfo> pdfPages = null;
		
		if (!json.isNull("children")) {
			JSONArray children = json.getJSONArray("children");
			if (children != null && children.length() > 0) {
				for (int m = 0; m < children.length(); m++) {
					JSONObject child = children.getJSONObject(m);
					if (child != null) {
						ChildInfo item = new ChildInfo();
						item.content = child.getString("childtype");
						item.type = child.getInt("id");
						item.cacheFolder = child.getString("content");
						item.fullRect = new RectF();
						item.fullRect.left = (float)child.getDouble("left");
						item.fullRect.top = (float)child.getDouble("top");
						item.fullRect.right = (float)child.getDouble("right");
						item.fullRect.bottom = (float)child.getDouble("bottom");
						item.degree = (float)child.getDouble("rotate");

						if (pdfPages == null) {
							pdfPages = new ArrayList<ChildInfo>();
						}
						pdfPages.add(item);
					}
				}
			}
		}
		
		return pdfPages;
	}
	
	/**
	 * Turns a position inside the current track into overall lesson time by adding the durations
	 * of all earlier tracks. Example: durations 60000, 45000 and 30000 with currentTrack 2 and
	 * offset 5000 give 110000. The time text is updated through the handler, and the listener is
	 * called on the calling thread.
	 */
	private void updateProgress(int offset) {
		int time = offset;
		
		for (int i = 0; i < trackItems.size(); i++) {
			if (i < currentTrack) {
				time += trackItems.get(i).mDuration;
			}
		}
		
		// show the progress
		if (seekBar != null) {
			seekBar.setProgress(time);
		}

		handler.post(new PageTextRunnable(this, time));

		if (progressListener != null) {
			progressListener.onIndexChanged(time);
		}
	}
	
	/**
	 * Returns the record item that should be dispatched next, lastItemIndex when the next one is
	 * not due yet, or -1 when the main player is not playing or nothing can be decided. It also
	 * reports progress, and at the end of a track it pauses and posts either the switch to the
	 * next track or the end-of-playback refresh.
	 */
	synchronized int findNextTrackIndex(String track) {
		int next = -1;
		int nextIndex = lastItemIndex + 1;
		
		try {
			if (audioPlayer != null && audioPlayer.isPlaying()) {
				int totalCurrent = audioPlayer.getCurrentPosition();
				int trackDur = audioPlayer.getDuration();
				
				// make sure it is within bounds
				if (totalCurrent < trackDur && totalCurrent < trackDuration) {
					updateProgress(totalCurrent);
					
				} else if (totalCurrent > trackDuration) {
					// pause so that the total when the next track is opened can be correct
					updateProgress(totalCurrent);
					// The delayed VideoSeekRunnable is posted for any track but the last; the last
					// track posts RefreshRunnable.
					pauseAll();
					
					if (currentTrack < trackItems.size()-1) {
						handler.postDelayed(new VideoSeekRunnable(this), 100L);
					} else {
						// this is the last track, just stop it
						handler.post(new RefreshRunnable(this));
					}
				}
				
				// get current track from index (either a sub action or a new audio switch?)
				if (recordItems != null && nextIndex < recordItems.size()) {
					RecorderUtils.RecordItem nextItem = recordItems.get(nextIndex);
					// An item without a track name stops the search and returns -1.
					if (nextItem.mTrackName == null) {
						return next;
					}
					
					// Same track: the item is due once its start time is behind the player
					// position.
					if (nextItem.mTrackName.equals(track)) {
						if (nextItem.mStartTime < totalCurrent) {
							// implies it has started
							next = nextIndex;
						} else {
							next = lastItemIndex;
						}
						
					} else {

						// the next audio track is new, make sure it is not just "ahead", use playing index
						int nextTrackIndex = -1, currentTrackIndex = -1;
						// The item's track index is stored in currentTrackIndex, and the playing
						// track's index in nextTrackIndex.
						for (int i = 0; i < trackItems.size(); i++) {
							if (currentTrackIndex < 0 && nextItem.mTrackName.equals(trackItems.get(i).mTitle)) {
								currentTrackIndex = i;
								
							} else if (nextTrackIndex < 0 && track.equals(trackItems.get(i).mTitle)) {
								nextTrackIndex = i;
							}
							
							if (currentTrackIndex >= 0 && nextTrackIndex >= 0) {
								break;
							}
						}
						
						// The item is dispatched only when its track comes earlier in trackItems
						// than the playing one. Example with tracks [A,B,C] and B playing: an item
						// tagged A returns nextIndex, and one tagged C returns -1.
						if (currentTrackIndex < nextTrackIndex) {
							// starts next audio
							next = nextIndex;
						}
					}
				}
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		return next;
	}
	
	/** An inserted clip ended or failed: the recording goes on from where it paused. */
	void finishInsertMedia(int actionIndex, int position) {
		// Posted to the handler. It resumes without seeking (offset -1) and makes actionIndex the
		// last item reached.
		handler.post(new Runnable() {
			@Override
			public void run() {
				resumeAudio(-1, actionIndex);
			}
		});
	}

	/** The recording track could not be opened. */
	void handleError(String message) {
		// Hides the loading bar through the handler; nothing is retried.
		BaseUtils.logDebug("Playback", "error " + message);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (loadingBar != null) {
					loadingBar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * offset below 0 means no seek, and actionIndex below 0 keeps lastItemIndex. The progress
	 * timer restarts even when the main player is missing or already playing.
	 */
	void resumeAudio(int offset, int actionIndex) {
		if (audioPlayer != null && !audioPlayer.isPlaying()) {
			if (offset >= 0) {
				audioPlayer.seekTo(offset);
			}

			if (actionIndex >= 0) {
				lastItemIndex = actionIndex;
			}

			audioPlayer.start();
		}
		
		this.startProgressTimer(currentTrackTitle);
	}
	
	/**
	 * Replaces any running timer, so the main and clip sync tasks never run together. The task
	 * runs at once and then every 40 ms, and is handed its own Timer.
	 */
	void startProgressTimer(String title) {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		
		final String track = title;
		progressTimer = new Timer();
		progressTimer.schedule(new RecordingSyncTimerTask(this, track, progressTimer), 0L, 40L);		
	}
	
	/**
	 * Clip sync timer; type 0 is video and 1 is audio, the same codes getActionIndex takes.
	 */
	final void startTimer(int type) {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}

		progressTimer = new Timer();
		progressTimer.schedule(new SyncTimerTask(this, progressTimer, type), 0L, 40L);
	}
	
	/**
	 * Shared by both timer kinds; every start cancels the previous one, so only one can be live.
	 */
	Timer progressTimer = null;
	
	/**
	 * Action-list counterpart of playAudioFile: the path is not URL-encoded, and an error listener
	 * is set. Example: "clip.mp3" becomes videoDir + "clip.mp3", while an http path is used as it
	 * is.
	 */
	private void playAudioWithErrorHandler(String path, int offset) {
		stopVideo();
		
		final int msec = offset;
		
		String url = path;
		if (path != null) {
			if (path.startsWith(videoDir) || path.startsWith("http")) {
				url = path;
				
			} else {
				url = videoDir + path;
			}
		}

		final Uri uri = Uri.parse(url);
		
		BaseUtils.logDebug("playAudio", url);
		
		final MediaPlayer player;
        if (clipPlayer == null) {
        	player = new MediaPlayer();
            clipPlayer = player;
            
            // audio can be online
        	clipPlayer.reset();
        	clipPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        	
			// show a loading progress
			if (loadingBar != null) {
				loadingBar.setVisibility(View.VISIBLE);
			}
			
			final Thread prep = new Thread(new MediaPreparer(this, uri));
			prep.start();
        	
        	clipPlayer.setOnPreparedListener(new PreparedSeekListener(this, msec));

        	clipPlayer.setOnCompletionListener(new TrackCompletionListener(this));
        	clipPlayer.setOnErrorListener(new TrackErrorListener(this));
        	
        } else {
        	player = clipPlayer;
        	player.seekTo(msec);

        	if (!player.isPlaying()) {
        		player.start();
        	}
        }
	}

	/**
	 * Collects the run of clip events starting at index: plays of the same path, then the first
	 * stop or pause. Any other item or a different path ends the run. A stop is added when the run
	 * ends early without one, and the first action starts at once.
	 */
	private void buildActionList(int index) {
		actions = new ArrayList<PlaybackAction>();
		maxActionIndex = 0;

		PlaybackAction action = null;
		int j = 0;
		String lastPath = null;
		
		// j is kept outside the loop because the synthetic stop below uses the item that ended the
		// scan.
		for (j = index; j < recordItems.size(); j++) {
			RecorderUtils.RecordItem item = recordItems.get(j);
			try {
				JSONObject json = new JSONObject(item.mJSONString);
				String sortId = json.getString("sortid");

				if (sortId.equals("video_play") || sortId.equals("audio_play")) {
					// The action before this play, so that lastPath reflects the clip already in
					// the list.
					action = actions.size() > 0 ? actions.get(actions.size()-1) : null;
					
					String path = null;
                    int seconds = 0;
					
					// get path
					if (!json.isNull("video_path")) {
						path = json.getString("video_path");

					} else if (!json.isNull("audio_path")) {
						path = json.getString("audio_path");
					}

					// get offset
                    if (!json.isNull("video_position")) {
                        seconds = Integer.valueOf(json.getString("video_position"));

                    } else if (!json.isNull("audio_position")) {
                        seconds = Integer.valueOf(json.getString("audio_position"));
                    }
                    
                    // The first play fixes lastPath; a later play of a different path ends the
                    // run, and the synthetic stop is placed at that item.
                    if (lastPath != null) {
                        if (lastPath.equals(path)) {
                            // same clip continues
                            path = lastPath;
                            
                        } else {
                            break;
                        }
                    }
                    
                    int type = sortId.equals("video_play") ? 0 : 1;
                    
					action = new PlaybackAction(this, type, "media_play", path, seconds, (int)item.mStartTime, item.mTrackName, j);
					actions.add(action);
					
				} else if (sortId.equals("videostop") || sortId.equals("audiostop")) {
	            	// A stop with no earlier play ends the scan with an empty list.
	            	if (actions != null && actions.size() > 0) {
						action = actions.get(actions.size()-1);
                        if (!action.actionType.equals("media_stop")) {
                            if (actions.size() > 0) {
                                int type = sortId.equals("videostop") ? 0 : 1;
                                
                                PlaybackAction stop = new PlaybackAction(this, type, "media_stop", lastPath, (int)item.mStartTime, item.mTrackName, j);
                                if (action.actionType.equals("media_play")) {
                                    // The stop's clip position is advanced by the recording time
                                    // since the play. Example: a play at 10000 ms from clip
                                    // position 2000, stopped at 15000 ms, gives 7000.
                                    stop.position = action.position + (int)item.mStartTime - action.startTime;
                                    
                                } else {
                                    stop.position = action.position;
                                }
                                actions.add(stop);
                            }
                            break;
                        }
                        continue;
	            	}
	            	break;
					
	            } else if (sortId.equals("videopause") || sortId.equals("audiopause")) {
	            	if (actions != null && actions.size() > 0) {
	            		action = actions.get(actions.size()-1);

	            		if (actions.size() > 0) {
	            			int type = sortId.equals("videopause") ? 0 : 1;
	            			
	            			PlaybackAction stop = new PlaybackAction(this, type, "media_pause", lastPath, (int)item.mStartTime, item.mTrackName, j);
	            			if (action.actionType.equals("media_play")) {
	            				stop.position = action.position + (int)item.mStartTime - action.startTime;
	            				
	            			} else {
	            				stop.position = action.position;
	            			}
	            			actions.add(stop);
	            		}
	            	}
	            	// A pause ends the run whether or not it was added.
	            	break;
	            	
				} else {
					// any other action ends the clip sequence
					break;
				}
				
				// Only play items reach this line, because the other branches break or continue
				// first.
				lastPath = action != null ? action.path : null;
				
			} catch (JSONException e) {
				// An unparsable item is skipped, and the scan goes on to the next one.
				e.printStackTrace();
			}
		}
		

		if (actions.size() > 0) {
			action = actions.get(actions.size()-1);
			if (j < recordItems.size() && !action.actionType.equals("media_stop") && !action.actionType.equals("media_pause")) {
				// When the run ends without a stop or pause before the last item, a stop is added
				// at item j, the one that ended the loop.
				RecorderUtils.RecordItem item = recordItems.get(j);
				
				// The added stop keeps the last action's media type, and its position is computed
				// the same way as a recorded stop.
				PlaybackAction stop = new PlaybackAction(this, action.mediaType, "media_stop", lastPath, (int)item.mStartTime, item.mTrackName, j);
				if (action.actionType.equals("media_play")) {
					stop.position = action.position + (int)item.mStartTime - action.startTime;
					
				} else {
					stop.position = action.position;
				}
				actions.add(stop);
			}
		}
		
		// Starts the first action straight away; the timers then move through the list.
		if (actions.size() > 0) {
			executeAction(0);
		}
	}
	
	/**
	 * type 0 checks the video and type 1 the clip audio. Any other type returns 0. The time
	 * argument is passed on as the current action index.
	 */
	synchronized int getActionIndex(int type, int time) {
		int index = 0;
		
		switch (type) {
		case 0:
			// video
			index = getVideoActionIndex(time);
			break;
			
		case 1:
			// audio
			index = getAudioActionIndex(time);
			break;
		}

		return index;
	}
	
	/**
	 * cur is an action index. Overall progress is the main audio position plus the clip time past
	 * videoOffset; for example, audio at 30000 and video at 7000 with videoOffset 2000 give 35000.
	 * The next action is due once its position is behind the video position. Returns -1 when no
	 * video is playing or no action follows.
	 */
	private synchronized int getVideoActionIndex(int cur) {
		int next = -1;

		int nextIndex = cur + 1;
		
		try {
			if (videoView != null && videoView.isPlaying()) {
				int current = videoView.getCurrentPosition();
				int duration = videoView.getDuration();
				
				if (current < duration) {
					int auCur = 0;
					
					if (audioPlayer != null) {
						auCur = audioPlayer.getCurrentPosition();
					}
					
					int totalCurrent = 0;

					if (current >= videoOffset) {
						totalCurrent = auCur + current - videoOffset;
					} else {
						totalCurrent = auCur + current;
					}

					updateProgress(totalCurrent);
				}
				
				// get current track from index (either a sub action or a new audio switch?)
				if (actions != null && nextIndex < actions.size()) {
					PlaybackAction nextAction = actions.get(nextIndex);
					if (nextAction.position < current) {
						next = nextIndex;
					} else {
						next = cur;
					}
				}
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return next;
	}
	
	/**
	 * Same rule as the video version, but it reads clipPlayer and logs whenever it moves to the
	 * next action.
	 */
	private synchronized int getAudioActionIndex(int cur) {
		int next = -1;

		int nextIndex = cur + 1;
		
		try {
			if (clipPlayer != null && clipPlayer.isPlaying()) {
				int current = clipPlayer.getCurrentPosition();
				int duration = clipPlayer.getDuration();
				
				if (current < duration) {
					int auCur = 0;
					
					if (audioPlayer != null) {
						auCur = audioPlayer.getCurrentPosition();
					}
					
					int totalCurrent = 0;
					
					if (current >= videoOffset) {
						
						totalCurrent = auCur + current - videoOffset;
						
					} else {
						
						totalCurrent = auCur + current;
					}
					
					updateProgress(totalCurrent);
				}
				
				// get current track from index (either a sub action or a new audio switch?)
				if (actions != null && nextIndex < actions.size()) {
					PlaybackAction nextAction = actions.get(nextIndex);
					if (nextAction.position < current) {
						next = nextIndex;
						BaseUtils.logDebug("getAudioActionIndex", "current=" + current + ", action time=" + nextAction.position);
					} else {
						next = cur;
					}
				}
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		return next;
	}
	
	/**
	 * Returns false when there is no list or the index is past its end. Play actions pause the
	 * recording and start the clip. Pause and stop actions halt the clip, then resume the
	 * recording at the action's recording time and make its record index the last item reached.
	 */
	final boolean executeAction(int index) {
		boolean run = true;

		if (actions == null || index >= actions.size()) {
			run = false;
			
		} else {
			if (maxActionIndex < index) {
				maxActionIndex = index;
			}
			
			currentIndex = index;
			PlaybackAction action = actions.get(index);
			String uri = action.path;
			int type = action.mediaType;
			int offset = action.position;
			int start = action.startTime;
			
			if (action.actionType.equals("media_play")) {
				// basically tell the background recording audio to pause now
				pauseMainAudio();

				videoOffset = offset;
				String path = uri;
				
				switch (type) {
				case 0:
					// video
					if (path != null) {
						// Paths that are not http are prefixed with videoDir without URL-encoding,
						// unlike playVideo.
						if (!path.startsWith("http")) {
							path = videoDir + path;
						}
					}
					
					if (playingVideoPath != null && videoView != null) {
						startTimer(0);
	
						videoView.seekTo(offset);
						if (!videoView.isPlaying()) {
							videoView.start();
						}
						
					} else {
						// make sure it is stopped
						stopVideo();
						
						TouchView view = getTouchView();
				        // A new video view is set up through the handler; this branch starts no
				        // timer here.
				        handler.post(new VideoPlaybackRunnable(this, path, this.context, view, offset));
					}
					break;
					
				case 1:
					// audio
					playAudioWithErrorHandler(path, offset);
					
					startTimer(1);
					break;
				}

			} else if (action.actionType.equals("media_pause")) {
				switch (type) {
				case 0:
					// video

					pauseVideo();
                    break;
					
				case 1:
					// audio

					pauseAudio();
					break;
				}

				cancelTimer();
				// Resumes the main audio at the recording time where the clip paused.
				// lastItemIndex becomes the pause item, so dispatch continues after it.
				resumeAudio(start, action.index);
				
			} else if (action.actionType.equals("media_stop")) {
				switch (type) {
				case 0:
					// video
					stopVideo();
	                    break;
					
				case 1:
					// audio
					stopAudio();
					break;
				}
				
				cancelTimer();
				resumeAudio(start, action.index);
			}
		}
		
		return run;
	}

	/**
	 * Pauses the recording and stops its timer while a clip plays.
	 */
	private void pauseMainAudio() {
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.pause();
		}
		
		cancelTimer();
	}
	
	/**
	 * Safe to call with no timer; it leaves progressTimer null either way.
	 */
	final void cancelTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}
	
	final TouchView getTouchView() {
		return touchView;
	}
	
	/**
	 * Ends the main track and releases its player, then reports the change to the state listener
	 * with rootPath.
	 */
	final void stopPlayback() {
		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer.release();
			audioPlayer = null;
		}

		cancelTimer();
		
		started = false;
		if (playButton != null) {
			playButton.setImageResource(DrawableResources.base_play);
		}

		if (stateListener != null) {
			stateListener.onTrackChanged(this, rootPath);
		}
	}
	
	/**
	 * Marks playback stopped first, so postTrackStateUpdate stops posting. It removes clips, stops
	 * and releases the main player, and resets track state so the next playAudioTrack opens a new
	 * player. An IllegalStateException from stop is ignored so that release still runs.
	 */
	public void release() {
		stopped = true;
		
		if (videoView != null) {
			stopVideo();
		}
		
		stopAudio();
		
		if (started) {
			try {
				audioPlayer.stop();
				
				cancelTimer();
				
				started = false;
				if (playButton != null) {
					playButton.setImageResource(DrawableResources.base_play);
				}
	
			} catch (IllegalStateException e) {}
		}
		
		if (audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}
		
		currentTrack = -1;
		lastItemIndex = -1;
		trackDuration = 0;
		currentTrackTitle = null;
	}
	
	/**
	 * Acts only when not playing. lastItemIndex is set to actionIndex - 1 so that
	 * findNextTrackIndex looks at actionIndex next. Example: seekTo(1, 12000, 5) sets
	 * lastItemIndex to 4 and opens or seeks track 1 at 12000 ms. The button then shows the
	 * resulting state.
	 */
	public void seekTo(int trackIndex, long offset, int actionIndex) {
		int state = getState();
		
		if (state != 1 && trackIndex >= 0 && actionIndex >= 0) {
			lastItemIndex = actionIndex - 1;
			playAudioTrack(trackIndex, (int)offset);
		}
		
		if (playButton != null) {
			if (getState() == 1) {
				playButton.setImageResource(DrawableResources.base_pause);
			} else {
				playButton.setImageResource(DrawableResources.base_play);
			}
		}
	}
	
	/**
	 * Returns the last record item reached, not the clip action index.
	 */
	public int getCurrentIndex() {
		return lastItemIndex;
	}


}
