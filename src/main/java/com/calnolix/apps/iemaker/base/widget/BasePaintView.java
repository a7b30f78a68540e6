/*
 * Keeps an offscreen ARGB bitmap that strokes are drawn into and shows it scaled through
 * mCanvasMatrix. Strokes from remote users arrive through userTouchEvent as a single point or a
 * batch of points. They are scaled by the parent origin matrix, matched to a UserPath by ip, and
 * passed to user_touch_start/move/up, which grow a WBPath and paint it straight onto mCanvas.
 * Hiding, undoing or clearing strokes goes through reDrawAfterPathShowChange, which reallocates
 * the bitmap and replays every visible path. onDraw then adds eraser circles and laser dots on
 * top. Incremental drawing needs onSizeChanged (or a redraw) to have created mCanvasBmp and
 * mCanvas first; until then those draws are skipped.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calnolix.apps.iemaker.base.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class BasePaintView extends View {

	public static String TAG = "PAINTVIEW";
	
	public static final int MODE_NONE = 0;
	public static final int MODE_DRAW_LINE = 1;
	public static final int MODE_DRAW_CURVE = 2;
	public static final int MODE_ERASER_LINE = 3;
	public static final int MODE_ERASER_NORMAL = 4;

	public static final int MODE_LASER = 5;
	public static final int MODE_CROP = 6;
	public static final int MODE_SLIDE = 7;
	public static final int MODE_ERASER_ALL = 8;

	public static final int[] COLOR = {0xFFFFFF00, 0xFFFF0000, 0xFF0000FF, 0xFF000000};
	
	/**
	 * Minimum distance in bitmap pixels, on either axis, that a single-point move must cover
	 * before a curve or eraser stroke gets a new segment.
	 */
	protected static final float TOUCH_TOLERANCE = 4;
	protected float mX, mY;
	protected Context mContext = null;
	/**
	 * Base laser dot diameter in pixels. parentSetMatrix divides it by the parent's scale so the
	 * dot keeps a steady size on screen.
	 */
	protected final int LASTER_SIZE = 30;
	
	/**
	 * Local stroke in progress; the drawing code shown here only reads mPathList, never this
	 * field.
	 */
	protected WBPath mPath = null;
	/**
	 * Canvas bound to mCanvasBmp. It is null until a bitmap exists, and every incremental draw
	 * checks it before use.
	 */
	protected Canvas mCanvas;
	/**
	 * Backing bitmap in bitmap coordinates. When mCanvasRatio is not 1 it is larger or smaller
	 * than the view, and mCanvasMatrix maps it back.
	 */
	protected Bitmap mCanvasBmp;
	/**
	 * One entry per remote sender. Each entry holds its own stroke list, and entries are found by
	 * ip in userTouchEvent.
	 */
	protected ArrayList<UserPath> mUserPath;
	/**
	 * Local strokes. reDrawAfterPathShowChange replays them after the remote ones, skipping any
	 * flagged bRemove or not bShow.
	 */
	protected ArrayList<WBPath> mPathList;
	protected Paint mPaint;
	protected Paint mBmpPaint;
	public int paintColor;
	public int mPaintWidth = PenSettingView.PEN_W[1];
	public int highliterColor = 0x7FF7F701;
	public int highliterWidth = 40;
	public int mEraseWidth = 30;   
	protected int DEFAULT_COLOR = 0xffff0000;
    public int mMode = MODE_NONE;
	protected Paint mLaserPaint;
	public int laserColor;
	protected Paint mEraserPaint;
	/**
	 * On-screen laser dot size, recomputed from LASTER_SIZE whenever parentSetMatrix receives a
	 * new parent matrix.
	 */
	protected int mLaserBitmapWidth = LASTER_SIZE;
	protected int mLaserBitmapHeight = LASTER_SIZE;
	protected boolean mIsTouchDown = false;
	public int mTouchDownType = 0; //0 :touch down at canvas, 1: touch down at canvas but outside picture;
	
	protected Matrix mBaseMatrix = new Matrix();
	/**
	 * Pan/zoom matrix changed by panBy, center and zoomTo. zoomTo reads its current X scale to
	 * turn a target scale into a relative one.
	 */
	protected Matrix mSuppMatrix = new Matrix();
	/**
	 * Reused for every getPaintViewMatrix call, so a caller that keeps the returned object sees it
	 * overwritten by the next call.
	 */
	protected final Matrix mDisplayMatrix = new Matrix();
	protected Matrix mParentMatrix = null; //matrix of parent
	/**
	 * Maps the bitmap onto the view. onSizeChanged sets it to mBaseMatrix plus a scale of
	 * mCanvasRatio about the origin.
	 */
	protected Matrix mCanvasMatrix = new Matrix();
	/**
	 * Only its scale, as BaseUtils.getMatrixScaleX reads it, is used, to convert incoming remote
	 * coordinates to view coordinates.
	 */
	protected Matrix mParentOriginMatrix = new Matrix();
	public RectF mParentRect = null; //rect of parent
	protected Handler mHandler = null;
	protected boolean mbEdit = false;
	protected int mBmpWidth = 0; // width of canvasBitmap in pixel;
	protected int mBmpHeight = 0;// height of canvasBitmap in pixel;
	/**
	 * Display density, cached by init and read by getDensity to turn width settings into pixels.
	 */
	protected float mDensity = 0;
	int count = 0;

    Paint mUserPaint = null; //user pen

	// Drawing state of one remote user, identified by ip.
	public class UserPath {
	    public String ip;
	    int mode;
	    int color;
	    int width;
	    boolean bTouchDown;
	    ArrayList<WBPath> mPathList;
	    /**
	     * Stroke this user is currently drawing. It is null between strokes, and user_touch_up
	     * clears it so the next down starts a fresh WBPath.
	     */
	    WBPath mPath;
	    /**
	     * Last point received. For drawing modes it is in bitmap coordinates (view value divided
	     * by mCanvasRatio); for laser it is kept as received.
	     */
	    float mX, mY;
	    /**
	     * Anchor of a straight-line stroke. Each MODE_DRAW_LINE move rebuilds the path from here
	     * to the newest point.
	     */
	    float mDrawLineStartX;
	    float mDrawLineStartY;
	}
    
	/**
	 * Every constructor calls init, so the paints, lists and density are ready before layout or
	 * touch input.
	 */
	public BasePaintView(Context context) {
		super(context);
		init(context);		
	}
	
	public BasePaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);		
	}
	
	public BasePaintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);		
	}

	float pointX, pointY;
	
	/**
	 * Reads the density before the first getLineWidth call so the stroke width is scaled
	 * correctly. The later setLineWidth(5) replaces the default pen width, giving 10 px at density
	 * 2.0.
	 */
	protected void init(Context context) {
		mContext = context;

		Display display = ((WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		mDensity = dm.density;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		  
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(getLineWidth());
		mBmpPaint = new Paint(Paint.DITHER_FLAG);
		setColor(DEFAULT_COLOR);
		
		mLaserPaint = new Paint();
		mLaserPaint.setAntiAlias(true);
		mLaserPaint.setDither(true);
		mLaserPaint.setStyle(Paint.Style.FILL);
		
		mEraserPaint = new Paint();
		mEraserPaint.setAntiAlias(true);
		mEraserPaint.setDither(true);
		mEraserPaint.setColor(0xFF000000);  
		mEraserPaint.setStyle(Paint.Style.STROKE);
		
        mPathList = new ArrayList<WBPath>();  
        setLaserColor(DEFAULT_COLOR);
        
        setLineWidth(5);
        mUserPath = new ArrayList<UserPath>();
	}
	
	/**
	 * After this, onDraw skips the bitmap and incremental draws are dropped because mCanvas is
	 * null. reDrawAfterPathShowChange, or a size change, allocates a new bitmap.
	 */
	public void destroy(){
		mCanvas = null;
		if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
			mCanvasBmp.recycle();
			mCanvasBmp = null;
		}
	}
	
	public Bitmap getCanvasBitmap(){
		return mCanvasBmp;
	}
	
	/**
	 * Strokes are already rasterized into mCanvasBmp, so this only blits the bitmap and adds the
	 * transient eraser and laser indicators of remote users and the local user.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Paint pt = new Paint(mPaint);
		if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
			canvas.drawBitmap(mCanvasBmp, mCanvasMatrix, mBmpPaint);
		}
		
		 List<WBPath> pathList = null;
		 if(mMode != MODE_NONE || mUserPath.size() > 0){
			for(UserPath userPath : mUserPath) {
			    pathList = userPath.mPathList;
			    int size = pathList.size();
			    // userPath.mX/mY are in bitmap coordinates, so they are multiplied by mCanvasRatio
			    // to land in view coordinates; with ratio 0.5, a bitmap x of 200 is drawn at 100.
			    // The radius comes from mUserPaint, which holds whatever the last remote draw set.
			    if(userPath.mode == MODE_ERASER_NORMAL && userPath.bTouchDown){
			    	float x = userPath.mX;
			    	float y = userPath.mY;
	    			if(mCanvasRatio != 1.0){
	    				x *= mCanvasRatio;
	    				y *= mCanvasRatio;
	    			}
			    	canvas.drawCircle(x, y, mUserPaint.getStrokeWidth()/2, mEraserPaint);
			    }
			    else if(userPath.mode == MODE_LASER && userPath.bTouchDown){
			    	// Two concentric dots: the outer one at the full laser size, the inner one at
			    	// a quarter offset. Integer division makes a 30 px size give a 30 px outer
			    	// oval and a 14 px inner one (30/4 = 7 on each side). These fixed colours
			    	// replace any colour set by setLaserColor.
			    	mLaserPaint.setColor(0x66FF0000);
			    	canvas.drawOval(new RectF(userPath.mX - mLaserBitmapWidth/2, userPath.mY - mLaserBitmapHeight/2, userPath.mX + mLaserBitmapWidth/2, userPath.mY + mLaserBitmapHeight/2), mLaserPaint);
			    	mLaserPaint.setColor(0xAAFF0000);
			    	canvas.drawOval(new RectF(userPath.mX - mLaserBitmapWidth/4, userPath.mY - mLaserBitmapHeight/4, userPath.mX + mLaserBitmapWidth/4, userPath.mY + mLaserBitmapHeight/4), mLaserPaint);
			    }
			}
		}
		 
		// Local indicators use mX/mY directly. The circle radius is half of mPaint's stroke width,
		// which setDrawMode sets to the eraser width in eraser modes.
		if(mMode == MODE_ERASER_NORMAL && mIsTouchDown)
	    {
		   canvas.drawCircle(mX, mY, mPaint.getStrokeWidth()/2, mEraserPaint);
	    }
	    else if(mMode == MODE_LASER && mIsTouchDown)
	    {
	    	mLaserPaint.setColor(0x66FF0000);
	    	canvas.drawOval(new RectF(mX - mLaserBitmapWidth/2, mY - mLaserBitmapHeight/2, mX + mLaserBitmapWidth/2, mY + mLaserBitmapHeight/2), mLaserPaint);
	    	mLaserPaint.setColor(0xAAFF0000);
	    	canvas.drawOval(new RectF(mX - mLaserBitmapWidth/4, mY - mLaserBitmapHeight/4, mX + mLaserBitmapWidth/4, mY + mLaserBitmapHeight/4), mLaserPaint);
	    }
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	float width, height;
	// ratio of picture to canvas view size,painting will be shrink with the value
	protected float mCanvasRatio = 1;
	/**
	 * set the ratio of canvas view to picture
	 * @param ratio
	 */
	public void setCanvasRatio(float ratio){
		mCanvasRatio = ratio;
	}
	
	/**
	 * get the scaling ratio of painting.
	 * @return
	 */
	public float getCanvasRatio(){
		return mCanvasRatio;
	}
	
	/**
	 * The ratio is read only here for sizing, so setCanvasRatio changes the bitmap size and
	 * mCanvasMatrix only at the next size change. The touch conversions, by contrast, use the
	 * ratio at once.
	 */
	@Override 
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCanvasMatrix.set(mBaseMatrix);
		// The bitmap is sized at view size / ratio and drawn scaled by ratio. For example, a
		// 1080x720 view with ratio 0.5 gets a 2160x1440 bitmap shown at half size. Adding 0.5
		// before the int cast rounds to the nearest pixel.
		if(mCanvasRatio!=1){
			float value = 1/mCanvasRatio;
			w = (int)(w * value +0.5f);
			h = (int)(h * value +0.5f);
			mCanvasMatrix.postScale(mCanvasRatio, mCanvasRatio, 0, 0);
		}
		// Reallocation happens only for a positive size that differs from the current bitmap, so
		// repeated calls with the same size keep the existing content.
		if (w > 0 && h > 0 && (w != mBmpWidth || h != mBmpHeight)) {
			mBmpWidth = w;
			mBmpHeight = h;
			// The existing content is stretched into the new size rather than cropped, so earlier
			// strokes are scaled to match the new dimensions.
			if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
				Bitmap cacheBitmap = null;
				try{
					cacheBitmap = Bitmap.createBitmap(mBmpWidth, mBmpHeight, Bitmap.Config.ARGB_8888);
				}catch(OutOfMemoryError e){
					BaseUtils.logDebug("DecodeCache","createStretchBitmap, OutOfMemoryError!");
				}
				if(cacheBitmap != null){
					Canvas canvas = new Canvas(cacheBitmap);
					RectF dest = new RectF(0, 0, mBmpWidth, mBmpHeight);
					canvas.drawBitmap(mCanvasBmp, null, dest, null);
					mCanvasBmp.recycle();
					mCanvasBmp = cacheBitmap;
				}
			}
			else {
				// If allocation fails, mCanvasBmp stays null, and the check below then leaves
				// mCanvas unset.
				try{
					mCanvasBmp = Bitmap.createBitmap(mBmpWidth, mBmpHeight, Bitmap.Config.ARGB_8888);
				}catch(OutOfMemoryError e){
					BaseUtils.logDebug("PaintView onSizeChanged", "OutOfMemoryError");
				}
			}
			// mCanvas is rebound here so incremental remote drawing targets the current bitmap.
			if (mCanvasBmp != null && !mCanvasBmp.isRecycled()){
				mCanvas = new Canvas(mCanvasBmp);
			}
		}	
	}
	
	/**
	 * Changes only mSuppMatrix; callers decide whether to invalidate.
	 */
	protected void postTranslate(float deltaX, float deltaY) {
	    mSuppMatrix.postTranslate(deltaX, deltaY);
	}
 
	public void panBy(float dx, float dy){
		postTranslate(dx, dy);
	    invalidate();
	}
	
	// get scale value of current paint view matrix
	protected float getRatio(Matrix m){
		// A missing parent matrix counts as scale 1, leaving the laser size unchanged. Otherwise
		// the result is the X scale BaseUtils.getMatrixScaleX reads from m.
		if(m == null){
			return 1.0f;
		}
		else { 
			m.mapRect(new RectF(0, 0, getWidth(), getHeight()));
			return BaseUtils.getMatrixScaleX(m);
		}
	}
	
	/**
	 * Both eraser modes use CLEAR, so their strokes make bitmap pixels transparent instead of
	 * painting colour. Every other mode resets to normal drawing. Each WBPath carries its own
	 * mode, so replay picks the right effect per stroke.
	 */
	public void setPaintMode(Paint paint, int mode){
		if (mode == MODE_ERASER_LINE || mode == MODE_ERASER_NORMAL) {
		    paint.setXfermode(new PorterDuffXfermode(  
		      PorterDuff.Mode.CLEAR));
		} else {
			paint.setXfermode(null);
		}
	}
	
	/**
	 * Rebuilds the bitmap from scratch out of the stroke lists, so any change to visibility or
	 * list contents shows up even though strokes are rasterized incrementally.
	 */
	protected void reDrawAfterPathShowChange() {
		int i = 0;
	
		// If no size is known yet, it falls back to the view's current size so the new bitmap is
		// not zero-sized.
		if (mBmpWidth <= 0 || mBmpHeight <= 0) {
			mBmpWidth = getWidth();
			mBmpHeight = getHeight();
		}
		// The old bitmap is recycled before the new one is allocated. If allocation then fails,
		// mCanvasBmp stays null and nothing is replayed.
		if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
			mCanvasBmp.recycle();
		}
		mCanvasBmp = null;
		// An OutOfMemoryError here is swallowed, and the method then does nothing further.
		try {
			mCanvasBmp = Bitmap.createBitmap(mBmpWidth, mBmpHeight, Bitmap.Config.ARGB_8888);
		}catch(OutOfMemoryError e){
			
		}
		// One copy of mPaint is reconfigured per stroke with that stroke's colour, width and mode,
		// so replay does not depend on the current pen settings.
		if (mCanvasBmp != null && !mCanvasBmp.isRecycled()) {
			Canvas canvas = new Canvas(mCanvasBmp);
			WBPath wbPath = null;
			Paint pt = new Paint(mPaint);
			// Remote strokes are replayed first and local strokes after. Local eraser strokes
			// therefore also clear remote ink beneath them. For remote strokes, bShow is checked
			// but bRemove is not.
			if(mMode != MODE_NONE || mUserPath.size() > 0){
				for(UserPath userPath : mUserPath) {
				    List<WBPath> pathList = userPath.mPathList;
				    int size = pathList.size();
				    
				    for(i = 0; i < size; i++){
				    	wbPath = pathList.get(i);
				    	if(wbPath.bShow){
					    	pt.setColor(wbPath.mColor);
					    	pt.setStrokeWidth(wbPath.mWidth);
					    	setPaintMode(pt, wbPath.mMode);
					    	canvas.drawPath(wbPath, pt);
				    	}
				    }
				}
			}
	        
			int size = mPathList.size();
			for(i = 0; i < size; i++){
				WBPath path = mPathList.get(i);
				if(path.bRemove || !path.bShow)
					continue;
				setPaintMode(pt, path.mMode);
				pt.setColor(path.mColor);
				pt.setStrokeWidth(path.mWidth);
				canvas.drawPath(mPathList.get(i), pt);
			}
			
	        // The live canvas is pointed at the new bitmap so that later incremental draws are not
	        // sent to the recycled one.
	        if (mCanvas == null)
	            mCanvas = new Canvas(mCanvasBmp);
	        else
	            mCanvas.setBitmap(mCanvasBmp);
			invalidate();
		}
	}
	
	// Set the paint drawing's color.
	public void setColor(int c) {
		// Sets the live pen colour immediately, including while an eraser or highlighter mode is
		// active.
		mPaint.setColor(c);
		paintColor = c;
	}
	
	public int getColor(){
		return paintColor;
	}

	/**
	 * The width is stored in density-independent units, and mPaint gets the pixel value straight
	 * away even outside eraser mode. getEraseWidth returns the rounded pixel value; for example,
	 * 30 at density 2.0 gives 60.
	 */
	public void setEraserWidth(int width) {
		mPaint.setStrokeWidth(width*getDensity());
		mEraseWidth = width;
	}
	
	public void setHighliterColor(int color) {
		mPaint.setColor(color);
		highliterColor = color;
	}
	
	/**
	 * Unlike the pen and eraser widths, the highlighter width goes to mPaint unscaled, as raw
	 * pixels.
	 */
	public void setHighliterWidth(int width) {
		mPaint.setStrokeWidth(width);
		highliterWidth = width;
	}
	
	// Set the paint drawing's width.
	public void setLineWidth(int width) {
		// Stores the unscaled width but gives mPaint width × density. For example, 5 at density
		// 3.0 gives a 15 px stroke.
		mPaint.setStrokeWidth(width*getDensity());
		mPaintWidth = width;
	}
	
	/**
	 * Adding 0.5 before truncation rounds to the nearest pixel; 5 at density 1.5 gives 8.
	 */
	public int getLineWidth() {
		return (int)(mPaintWidth*getDensity() + 0.5f);
	}
	
	public int getHighliterWidth() {
		return highliterWidth;
	}
	
	public int getEraseWidth() {
		return (int)(mEraseWidth*getDensity() + 0.5f);
	}
	
	public int getHighliterColor() {
		return highliterColor;
	}
	 
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	// Undo the paint drawing.
	public void undo() {
		// arg1 ends as 2 when another visible, unremoved local stroke is left after hiding one,
		// and as 1 otherwise, including when there was nothing to undo.
		Message msg = new Message();
		msg.what = 101;
		msg.arg1 = 1;
	    
		boolean bSetShowOnce = false;
		// Walks from newest to oldest and hides only the first visible, unremoved stroke. It then
		// continues just far enough to find out whether a second one exists. With three visible
		// strokes, the third is hidden and the second triggers arg1 = 2. Only local strokes are
		// affected.
		for(int i = mPathList.size() - 1; i >= 0; i--) {
			if(!mPathList.get(i).bRemove && mPathList.get(i).bShow){
				if(bSetShowOnce){
					msg.arg1 = 2;
					break;
				}
				mPathList.get(i).bShow = false;
				bSetShowOnce = true;
			}
		}
		// The message is sent before the bitmap is rebuilt, and the handler is optional.
		if(mHandler != null)
			mHandler.sendMessage(msg);
		reDrawAfterPathShowChange(); 
	}
	
	// Set the paint drawing's mode.
	public void setDrawMode(int mode) {
		// Only the eraser modes and MODE_DRAW_CURVE reconfigure mPaint. Switching to any other
		// mode leaves the previous xfermode and width in place.
		mMode = mode;
		if(mode == MODE_ERASER_NORMAL || mode == MODE_ERASER_LINE){
		    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		    mPaint.setStrokeWidth(getEraseWidth());
		}else if(mode == MODE_DRAW_CURVE){
			mPaint.setXfermode(null);
			mPaint.setStrokeWidth(getLineWidth());
		}
	}

	public void setEdited(boolean bChange) {
		mbEdit = bChange;
	}
	
	public boolean isEdited() {
		return mbEdit;
	}
	
	public void setLaserColor(int color) {
		mLaserPaint.setColor(color);
		this.laserColor = color;
	}
	
	/**
	 * Starts or continues a remote stroke. A new WBPath is created only when none is open, so a
	 * second down without an up adds a new sub-path to the same WBPath.
	 */
	protected void user_touch_start(UserPath userPath, float x, float y, int index) {
		List<WBPath> pathList = userPath.mPathList;
		int mode = userPath.mode;
		userPath.bTouchDown = true;
		// Only drawing and normal-eraser modes convert to bitmap coordinates and build a path.
		// Laser and other modes just record the raw point below.
		if(mode == MODE_DRAW_LINE || mode == MODE_DRAW_CURVE || mode == MODE_ERASER_NORMAL){
	    	if(mCanvasRatio != 1.0){
		    	x /= mCanvasRatio;
		    	y /= mCanvasRatio;
	    	}
	    	if(userPath.mPath == null){
	    		userPath.mPath = new WBPath();
			    userPath.mPath.mIndex = index;
			    userPath.mPath.mMode = userPath.mode;
			    userPath.mPath.mColor = userPath.color;
			    // The path width is fixed in pixels when the stroke begins. A width of 5 at
			    // density 3.0 is stored as 15, so later density lookups do not affect it.
			    userPath.mPath.mWidth = (int)(userPath.width * getDensity() + 0.5f);
		        pathList.add(userPath.mPath);
			    userPath.mPath.reset();
	    	}
		    // The straight-line anchor is recorded here. Later moves rebuild the line from this
		    // point rather than extending it.
		    userPath.mPath.moveTo(x, y);
		    
		    if(userPath.mode == MODE_DRAW_LINE){
		    	if(userPath.mPath != null){
		    		userPath.mDrawLineStartX = x;
		    		userPath.mDrawLineStartY = y;
		    	}
		    }
	    }
		userPath.mX = x;
		userPath.mY = y;
		
		// The stroke is painted onto the bitmap at once. The shared mUserPaint is reconfigured
		// from the path each time because several users share it.
		if(userPath.mPath != null){
			if(mUserPaint == null){
				mUserPaint = new Paint();
				mUserPaint.setAntiAlias(true);
				mUserPaint.setDither(true);
				mUserPaint.setStyle(Paint.Style.STROKE);
				mUserPaint.setStrokeJoin(Paint.Join.ROUND);
				mUserPaint.setStrokeCap(Paint.Cap.ROUND);
			}
	    	mUserPaint.setColor(userPath.mPath.mColor);
	    	mUserPaint.setStrokeWidth(userPath.mPath.mWidth);
	    	setPaintMode(mUserPaint, userPath.mPath.mMode);
	    	if(mCanvas != null && userPath.mPath != null)
    	    	mCanvas.drawPath(userPath.mPath, mUserPaint);
		}
	}
	
	/**
	 * Closing only nulls the open path; the finished WBPath stays in the user's list for replay
	 * and for setPathShow.
	 */
	protected void user_touch_up(UserPath userPath) {
		userPath.bTouchDown = false;
		if(userPath.mPath == null)
			return;
	    if(userPath.mode == MODE_DRAW_LINE || userPath.mode == MODE_DRAW_CURVE || userPath.mode == MODE_ERASER_NORMAL){
	        userPath.mPath = null;
	    }
	}
	
	/**
	 * Handles one remote move. x and y arrive in view coordinates and are converted to bitmap
	 * coordinates for every mode except laser.
	 */
	protected void user_touch_move(UserPath userPath, float x, float y) {
		if(userPath.mode != MODE_LASER){
			if(mCanvasRatio != 1.0){
				x /= mCanvasRatio;
				y /= mCanvasRatio;
			}
			// When a move arrives with no open stroke, one is started first. The coordinates are
			// multiplied back by mCanvasRatio because user_touch_start divides by it again.
			if(userPath.mPath == null){
				user_touch_start(userPath, x * mCanvasRatio, y * mCanvasRatio, 0);
			}
	        // Smooths the curve with quadratic segments: the previous point is the control point
	        // and the midpoint is the end. From (10,10) to (20,14), the segment added is
	        // quadTo(10,10,15,12).
	        if(userPath.mode == MODE_DRAW_CURVE || userPath.mode == MODE_ERASER_NORMAL){
	            float dx = Math.abs(x - userPath.mX);
	            float dy = Math.abs(y - userPath.mY);
	            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
	            	if(userPath.mPath != null){
	            		userPath.mPath.quadTo(userPath.mX, userPath.mY, (x + userPath.mX)/2, (y + userPath.mY)/2);
	            		userPath.mX = x;
	            		userPath.mY = y;
	            	}
	            }
	        }else if(userPath.mode == MODE_DRAW_LINE){
	        	// Straight lines are rebuilt on every move as a single segment from the anchor to
	        	// the newest point.
	        	if(userPath.mPath != null){
	        		userPath.mPath.reset();
	        		userPath.mPath.moveTo(userPath.mDrawLineStartX, userPath.mDrawLineStartY);
	        		userPath.mPath.lineTo(x,y);
	        	}
	        }
		}
        userPath.mX = x;
        userPath.mY = y;
	    // The whole current path is drawn onto the bitmap again after each move, so the open
	    // stroke appears before it is finished.
	    if(userPath.mPath != null){
			if(mUserPaint == null){
				mUserPaint = new Paint();
				mUserPaint.setAntiAlias(true);
				mUserPaint.setDither(true);
				mUserPaint.setStyle(Paint.Style.STROKE);
				mUserPaint.setStrokeJoin(Paint.Join.ROUND);
				mUserPaint.setStrokeCap(Paint.Cap.ROUND);
			}
		    	mUserPaint.setColor(userPath.mPath.mColor);
		    	mUserPaint.setStrokeWidth(userPath.mPath.mWidth);
		    	setPaintMode(mUserPaint, userPath.mPath.mMode);
	    	if(mCanvas != null)
	    	  mCanvas.drawPath(userPath.mPath, mUserPaint);
	    }
	}
	
	/**
	 * Batch variant used by the point-list userTouchEvent. It applies every point in order and
	 * draws onto the bitmap once at the end, with no tolerance filtering for curves.
	 */
	protected void user_touch_move(UserPath userPath, List<PointF> pointList) {
		if(userPath == null || pointList == null || pointList.size() == 0)
			return;
		int size = pointList.size();
		for(int i = 0; i < size; i++){
			float x = pointList.get(i).x;
			float y = pointList.get(i).y;
			// Laser points only move the indicator, stay in view coordinates, and never create a
			// path.
			if(userPath.mode == MODE_LASER){
				userPath.mX = x;
				userPath.mY = y;
				continue;
			}
			if(mCanvasRatio != 1.0){
				x /= mCanvasRatio;
				y /= mCanvasRatio;
			}
	        // The multiplication by mCanvasRatio undoes the division above, because
	        // user_touch_start divides again; the point index is recorded as 0.
	        if(userPath.mPath == null){
	        	user_touch_start(userPath, x * mCanvasRatio, y * mCanvasRatio, 0);
	        }
	        // Same midpoint quadTo smoothing as the single-point variant, applied to every point
	        // in the batch.
	        if(userPath.mode == MODE_DRAW_CURVE || userPath.mode == MODE_ERASER_NORMAL){
	            userPath.mPath.quadTo(userPath.mX, userPath.mY, (x + userPath.mX)/2, (y + userPath.mY)/2);
	            userPath.mX = x;
	            userPath.mY = y;
	        }else if(userPath.mode == MODE_DRAW_LINE){
	        	userPath.mPath.reset();
	        	userPath.mPath.moveTo(userPath.mDrawLineStartX, userPath.mDrawLineStartY);
	        	userPath.mPath.lineTo(x,y);
	        }
	        userPath.mX = x;
	        userPath.mY = y;
		}
	    if(userPath.mPath != null){
			if(mUserPaint == null){
				mUserPaint = new Paint();
				mUserPaint.setAntiAlias(true);
				mUserPaint.setDither(true);
				mUserPaint.setStyle(Paint.Style.STROKE);
				mUserPaint.setStrokeJoin(Paint.Join.ROUND);
				mUserPaint.setStrokeCap(Paint.Cap.ROUND);
			}
		    	mUserPaint.setColor(userPath.mPath.mColor);
		    	mUserPaint.setStrokeWidth(userPath.mPath.mWidth);
		    	setPaintMode(mUserPaint, userPath.mPath.mMode);
	    	if(mCanvas != null)
	    	  mCanvas.drawPath(userPath.mPath, mUserPaint);
	    }
	}
	
	/**
	 * Only down, up and move are handled. Any other action, such as ACTION_CANCEL, is ignored
	 * without a redraw.
	 */
	public void postUserTouchEvent(UserPath userPath, int touchAction, float x, float y, int index) {
		switch (touchAction) {
			case MotionEvent.ACTION_DOWN:
				user_touch_start(userPath, x, y, index); 
				invalidate();
				break;
		    case MotionEvent.ACTION_UP:
		    	user_touch_up(userPath);
		        invalidate();
		        break;
		    case MotionEvent.ACTION_MOVE:
		    	user_touch_move(userPath, x, y);
		        invalidate();
		        break;
		}
	}
	
	/**
	 * The laser size is divided by the parent's scale to keep the dot the same size on screen. A
	 * parent scale of 2.0 gives (int)(30/2 + 0.5) = 15 px.
	 */
	public void parentSetMatrix(Matrix pm){
		mParentMatrix = pm;
		float ratio = getRatio(mParentMatrix);
		mLaserBitmapWidth = (int)(LASTER_SIZE/ratio + 0.5f);
		mLaserBitmapHeight = (int)(LASTER_SIZE/ratio + 0.5f);
	}
	
	public void parentSetOriginMatrixAndRect(Matrix m, RectF r){
		mParentOriginMatrix = m;
		mParentRect = r;
	}
	
	/**
	 * Converts a batch of remote points to view coordinates, then routes it to the sender's
	 * UserPath, creating one the first time an ip is seen.
	 */
	public void userTouchEvent(WBPointListInfo info , int index){
		if(info == null || info.mPointList == null ){
			return;
		}
		
		// Each point becomes (short)(value × origin scale + parent rect offset). With scale 1.5
		// and left 20, x = 100 becomes 170. The short cast drops the fraction, and values above
		// 32767 wrap.
		if(info.mode != MODE_ERASER_ALL){
				for(int i = 0; i < info.mPointList.size(); i++){
				  
				float x = info.mPointList.get(i).x;
				float y = info.mPointList.get(i).y;
				
				if(mParentRect != null ){
					 x =(short)(x *  BaseUtils.getMatrixScaleX(mParentOriginMatrix) + mParentRect.left); 
					 y =(short)(y *  BaseUtils.getMatrixScaleX(mParentOriginMatrix) + mParentRect.top);
				}else {
					 x =(short)(x *  BaseUtils.getMatrixScaleX(mParentOriginMatrix));
					 y =(short)(y *  BaseUtils.getMatrixScaleX(mParentOriginMatrix));
				}
				// The converted values are written back into info's own points, so the caller's
				// object holds view coordinates afterwards.
				info.mPointList.get(i).x = x;
				info.mPointList.get(i).y = y;
			}
		}
		
		// A UserPath whose ip is still null matches any sender and takes that sender's ip. Only
		// the first match is used.
		for(UserPath userPath : mUserPath) {
			if(userPath.ip == null || userPath.ip.equals(info.ip))
			{
				if(info.mode != MODE_ERASER_ALL){
				    if(userPath.mPathList == null)
				        userPath.mPathList = new ArrayList<WBPath>();
					userPath.ip = info.ip;
					userPath.mode = info.mode;
					userPath.color = info.color;
					userPath.width = info.width;
					user_touch_move(userPath,info.mPointList);
					invalidate();
				}else{
					// Erase-all empties this user's stroke list without converting points or
					// starting a stroke.
					userPath.mPathList.clear();
					invalidate();
				}
				return;
			}
		}
		
	  	// No existing user matched, so a new UserPath is appended and fed this batch.
	  	UserPath userPath = new UserPath();
	  	userPath.ip = info.ip;
	  	userPath.mPathList = new ArrayList<WBPath>();
	  	userPath.mode = info.mode;
	  	userPath.color = info.color;
	  	userPath.width = info.width;
	  	mUserPath.add(userPath); 
	  	
	  	user_touch_move(userPath,info.mPointList);
	  	invalidate();
	}

	/**
	 * Single-point remote event. It converts info.x/info.y in place the same way as the batch
	 * variant, then dispatches info.action through postUserTouchEvent with index as the path
	 * index.
	 */
	public void userTouchEvent(WBPathInfo info, int index) {
		if(info == null)
			return;
		
		if(info.mode != MODE_ERASER_ALL){
			if(mParentRect != null ){
				 info.x =(short)(info.x *  BaseUtils.getMatrixScaleX(mParentOriginMatrix) + mParentRect.left); 
				 info.y =(short)(info.y *  BaseUtils.getMatrixScaleX(mParentOriginMatrix) + mParentRect.top);
			}else {
				 info.x =(short)(info.x *  BaseUtils.getMatrixScaleX(mParentOriginMatrix));
				 info.y =(short)(info.y *  BaseUtils.getMatrixScaleX(mParentOriginMatrix));
			}
		}
			
		// Matching follows the batch variant: a null ip accepts any sender, and the loop stops at
		// the first match.
		for(UserPath userPath : mUserPath) {
			if(userPath.ip == null || userPath.ip.equals(info.ip))
			{
				if(info.mode != MODE_ERASER_ALL){
					if(userPath.mPathList == null)
				        userPath.mPathList = new ArrayList<WBPath>();
					userPath.ip = info.ip;
					userPath.mode = info.mode;
					userPath.color = info.color;
					userPath.width = info.width;
					postUserTouchEvent(userPath, info.action, info.x, info.y, index);
				}else{
					// Erase-all clears the list and then rebuilds the bitmap, so this user's
					// strokes disappear from the pixels as well.
					userPath.mPathList.clear();
					reDrawAfterPathShowChange();
					invalidate();
				}
				return;
			}
		}
		
	  	UserPath userPath = new UserPath();
	  	userPath.ip = info.ip;
	  	userPath.mPathList = new ArrayList<WBPath>();
	  	userPath.mode = info.mode;
	  	userPath.color = info.color;
	  	userPath.width = info.width;
	  	mUserPath.add(userPath); 
	  	
	  	int mode = userPath.mode;
	  	postUserTouchEvent(userPath, info.action, info.x, info.y, index);
	}
	
	/**
	 * Removes only the first UserPath with this ip and invalidates. Its strokes already in
	 * mCanvasBmp stay until the next reDrawAfterPathShowChange.
	 */
	public void removeUserPaint(String ip){
		int size = mUserPath.size();
		int i = 0;
		for(i = 0; i < size; i++){
			UserPath path = mUserPath.get(i);
			if(path.ip != null && path.ip.equals(ip)){
				mUserPath.remove(i);
				invalidate();
				return;
			}
		}
	}
	
	/**
	 * Looks up the user by ip and the stroke by the mIndex given at stroke start, then sets its
	 * visibility. The bitmap is rebuilt afterwards even if no user or stroke matched.
	 */
	public void setPathShow(String userIp, int index, boolean bShow) {
		List<WBPath> pathList = null;
		for(UserPath user : mUserPath) {
		    pathList = user.mPathList;
		    int size = pathList.size();
		    WBPath path = null;
		    if(user.ip != null && user.ip.equals(userIp)){
			    for(int i = 0; i < size; i++){
			    	path = pathList.get(i);
			    	if(path.mIndex == index){
			    		path.bShow = bShow;
						invalidate();
			    		break;
			    	}
			    }
			    break;
		    }
		}
		// Rebuilding is needed because visibility only affects replay; the strokes' pixels are
		// already in the bitmap.
		reDrawAfterPathShowChange();
	}
	
	public int getPathListSize() {
		return mPathList == null ? 0 : mPathList.size();
	}
	
	/**
	 * Clears both local and remote stroke lists. When neither had entries, it only invalidates,
	 * and the bitmap keeps its current pixels.
	 */
	public void clearCanvas() {
		boolean bDoInval = false;
		if(mPathList.size() > 0){
			mPathList.clear();
			bDoInval = true;
		}
		
		if(mUserPath.size() > 0){
			mUserPath.clear();
			bDoInval = true;
		}
		
		// Rebuilding from empty lists leaves a blank bitmap. Two handler messages follow, with
		// arg1 = 1 and then arg1 = 3, and the edited flag is reset.
		if(bDoInval){
		    reDrawAfterPathShowChange();
		    Message msg = new Message();
		    msg.what = 101;
		    msg.arg1 = 1;
		    if(mHandler != null) 
		        mHandler.sendMessage(msg);
		    msg = new Message();
		    msg.what = 101;
		    msg.arg1 = 3;
		    if(mHandler != null) 
		        mHandler.sendMessage(msg);
		    
		    mbEdit = false;
		}
	    invalidate();
	}
	
	/**
	 * Maps the view bounds through getPaintViewMatrix and computes a translation for mSuppMatrix.
	 * Content smaller than the view is centred; larger content is shifted only to close a gap at
	 * an edge.
	 */
	public void center(boolean horizontal, boolean vertical) {
		Matrix m = getPaintViewMatrix();
		RectF rect = new RectF(0,0,getWidth(),getHeight());
		m.mapRect(rect);

		final float height = rect.height();
		final float width = rect.width();
		float deltaX = 0, deltaY = 0;

		if (vertical) {
		    int viewHeight = getHeight();
		    // For example, with a view height of 800, a mapped height of 600 and a top of 50,
		    // deltaY = (800-600)/2 - 50 = 50.
		    if (height < viewHeight) {
		            deltaY = (viewHeight - height)/2 - rect.top;
		    } else if (rect.top > 0) {
		            deltaY = -rect.top;
		    } else if (rect.bottom < viewHeight) {
		            deltaY = getHeight() - rect.bottom;
		    }
		}
		if (horizontal) {
		    int viewWidth = getWidth();
		    if (width < viewWidth) {
		            deltaX = (viewWidth - width)/2 - rect.left;
		    } else if (rect.left > 0) {
		            deltaX = -rect.left;
		    } else if (rect.right < viewWidth) {
		            deltaX = viewWidth - rect.right;
		    }
		}
		postTranslate(deltaX, deltaY);
	}
	
	public void zoomTo(float scale) {
	    zoomTo(scale, getWidth() / 2, getHeight() / 2);
	}
	
	/**
	 * Treats scale as an absolute target and divides it by the current mSuppMatrix scale. Going
	 * from 2 to 3 posts a factor of 1.5 about the centre, then re-centres.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		float oldScale = BaseUtils.getMatrixScaleX(mSuppMatrix);
		scale = scale / oldScale;
		mSuppMatrix.postScale(scale, scale, centerX, centerY);
		center(true, true);
		invalidate();
	}

	/**
	 * Composes mBaseMatrix, then the parent matrix, then mCanvasMatrix into the shared
	 * mDisplayMatrix, which center and getCurrentRect map rectangles through.
	 */
	public Matrix getPaintViewMatrix(){
	    mDisplayMatrix.set(mBaseMatrix);
	    mDisplayMatrix.postConcat(mParentMatrix);
	    mDisplayMatrix.postConcat(mCanvasMatrix);
		return mDisplayMatrix;
	}
	
	/**
	 * Returns the cached density. If none was stored yet (0 or less), it reads it from the window
	 * manager and caches it.
	 */
	public float getDensity(){
		if(mDensity > 0) 
			return mDensity;
		Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		mDensity = dm.density;
		return mDensity;
	}
	
	/**
	 * Maps the parent rect, or this view's bounds in its parent when no parent rect is set,
	 * through the composed view matrix. It returns a new RectF each call.
	 */
	public RectF getCurrentRect(){
		Matrix m = getPaintViewMatrix();
		RectF r;
		if(mParentRect != null)
			r = new RectF(mParentRect);
		else
			r = new RectF(getLeft(), getTop(), getRight(), getBottom());
		m.mapRect(r);
		return r;
	}
	
	public void release(){
	}
}
