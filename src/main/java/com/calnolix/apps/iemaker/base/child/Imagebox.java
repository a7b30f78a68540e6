/*
 * A movable, resizable image child placed in a RelativeLayout page. Construction decodes the image
 * with a size limit of 70% of the shorter screen side, pads the frame by mMerginSize on each side
 * of the bitmap, attaches listener classes to the image, drag handle and delete button, and starts
 * focused. addToParent (a new box, which also caches the bitmap into the page folder) or
 * restoreToParent (a saved box) then adds it and records mShowRect, which the rectangle getters
 * use until the first layout. Moving and dragging rewrite layout params and report to the
 * PositionChangeListener.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.resources2.DimenResources;
import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.ViewIds;

import java.io.File;

public class Imagebox extends Child {
    private String TAG = "Imagebox";
    private Context mContext = null;
    private View mBaseLayout = null;
    private View mDeleteBtn = null;
    private View mDragBtn = null;
    private ImageView mImage = null;
    private float mDensity = 1.0f;
    /**
     * Smallest frame width and height in pixels: MIN_WIDTH times display density, e.g. 100 at
     * density 2.0 gives 200. handleDrag clamps both sides to it.
     */
    private int mMinWidth = 0;
    int mBaseX = 0;
    int mBaseY = 0;
    private int mState = 0;
    private DeleteListener mDeleteHandler = null;
    private StateChangeListener mStateChangeListener = null;
    private PositionChangeListener mPositionChangeListener = null;
    boolean mbPosChg = false;
    int mTouchSlop;//成为拖动事件需要移动的长度
    public static final int MIN_WIDTH = 100;
    /**
     * Cleared by disableFocus and never set back in this class, which keeps the box in
     * STATE_NORMAL from then on.
     */
    private boolean mbFocusable = true;
    /**
     * Pixel padding on each side of the image inside the frame, taken from the
     * child_control_btn_half dimension; every show rect is the frame inset by it.
     */
    private float mMerginSize = 0.0f;
    /**
     * Decode size limit: 70% of the shorter display side, e.g. 720x1280 gives 504.
     */
    private float mDefaultImageSize = 0.0f;
    private Bitmap mBitmap = null;
    /**
     * Image area in parent coordinates as of placement; the rect getters read it only while the
     * view has no width yet.
     */
    private RectF mShowRect = null;
    /**
     * Starts as the source path and becomes the cached copy's path once cacheImageToPage saves
     * one; getContent returns it.
     */
    private String mImagePath = null;
    private String mCacheFolder = null;
    private float mOriginDegree = 0; 
    private float mRotate = 0;//这个是旋转角度，设定为0
    
    /**
     * Listeners and mMerginSize are stored before init, because init may fire the state listener
     * through setState and uses the margin to size the frame.
     */
    public Imagebox(Context context, String imagePath, DeleteListener deleteHandler, StateChangeListener stateChangeListener, PositionChangeListener posChangeListener, String pageCacheFolder) {
        super(context);
        mContext = context;
        mDeleteHandler = deleteHandler;
        mStateChangeListener = stateChangeListener;
        mPositionChangeListener = posChangeListener;
        mCacheFolder = pageCacheFolder;
        mImagePath = imagePath; 
        mMerginSize = (float)context.getResources().getDimensionPixelSize(DimenResources.child_control_btn_half);
        init(imagePath);
    }
    
    /**
     * Copies the decoded bitmap into the page cache folder under a millisecond-timestamp name that
     * keeps the source extension. mImagePath moves to the copy only if the save succeeded. A
     * source path without a dot is saved as PNG.
     */
    private void cacheImageToPage() {
        if(mBitmap != null && !mBitmap.isRecycled() && mCacheFolder != null) {
            boolean success = false;
            int index = mImagePath.lastIndexOf(".");
            String ext = index >= 0 ? mImagePath.substring(index) : ".png";
            String fileName = String.valueOf(System.currentTimeMillis())+ext;
            String filePath = null;
            File file = new File(mCacheFolder, fileName);
            filePath = file.getPath();
            if(file.exists()) {
                file.exists(); 
            }
            // Matching is case-insensitive and by substring, so ".JPEG" saves as JPEG and ".Png"
            // as PNG; quality 80 is passed to both encoders.
            if(ext.toLowerCase().contains("jpg") || ext.toLowerCase().contains("jpeg")) {
                success = BaseUtils.saveBitmapAsJpegWithQuality(mBitmap, filePath, 80);
            } else if(ext.toLowerCase().contains("png")) {
                success = BaseUtils.saveBitmapAsPngWithQuality(mBitmap, filePath, 80);
            } else {
                // Any other extension, e.g. ".gif" or ".webp", is replaced with ".png" so the name
                // matches the encoding written.
                index = filePath.lastIndexOf(".");
                filePath = filePath.substring(0, index) + ".png";
                success = BaseUtils.saveBitmapAsPngWithQuality(mBitmap, filePath, 80); 
            }
            // On failure mImagePath keeps the source path.
            if(success) {
                mImagePath = filePath;
            }
        }
    }
    
    /**
     * Resizes the frame by the pointer's travel since the base point: each side grows by the raw
     * delta and is clamped below at mMinWidth. E.g. width 300, base x 500 and raw x 460 give 260;
     * with mMinWidth 200, a raw x of 380 gives 200, not 180. Only mBaseLayout's params change, not
     * this view's margins.
     */
    final void handleDrag(int rawX, int rawY, int baseX, int baseY) {
        ViewGroup.LayoutParams layoutParams = mBaseLayout.getLayoutParams();
        int curWidth = mBaseLayout.getWidth();
        int curHeight = mBaseLayout.getHeight();
        int newWidth = curWidth + (rawX-baseX);
        int newHeight = curHeight + (rawY-baseY);
        if(newWidth > mMinWidth) {
            layoutParams.width = newWidth;
        } else {
            layoutParams.width = mMinWidth;
        }
        if(newHeight > mMinWidth) {
            layoutParams.height = newHeight;
        } else {
            layoutParams.height = mMinWidth;
        }
        mBaseLayout.setLayoutParams(layoutParams);
        requestLayout();
        invalidate();
        // The size reported here comes from getWidth and getHeight, which keep the last laid-out
        // values until the requested layout runs.
        if(mPositionChangeListener != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(getLayoutParams());
            int left = params.leftMargin;
            int top = params.topMargin;
            int width = this.getWidth();
            int height = this.getHeight();
            mPositionChangeListener.onPositionChanged(this, left, top, width, height);
        }
    }
    
    /**
     * Moves the box by the raw delta by shifting its left and top margins in the parent
     * RelativeLayout, with the right and bottom margins set to 0. E.g. margins (40, 60), base
     * (200, 300) and raw (215, 290) give (55, 50). The listener then receives the new margins and
     * the last laid-out size.
     */
    final void handleMove(int rawX, int rawY, int baseX, int baseY) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)(getLayoutParams());
        int curLeft = layoutParams.leftMargin;
        int curTop = layoutParams.topMargin;
        int left = curLeft + (rawX-baseX);
        int top = curTop + (rawY-baseY);
        if(layoutParams != null) {
            layoutParams.setMargins(left, top, 0, 0);
            this.setLayoutParams(layoutParams);
        }
        requestLayout();
        invalidate();
        if(mPositionChangeListener != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(getLayoutParams());
            int left2 = params.leftMargin;
            int top2 = params.topMargin;
            int width = this.getWidth();
            int height = this.getHeight();
            mPositionChangeListener.onPositionChanged(this, left2, top2, width, height);
        }
    }
    
    /**
     * The layout must be inflated before findViewById. setState(STATE_FOCUS) runs after the
     * listeners are attached, so the handles start visible.
     */
    private void init(String imagePath) {
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        LayoutInflater.from(mContext).inflate(LayoutIds.imagebox, this);
        Display display = ((WindowManager)mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm); 
        mDensity = dm.density;  
        mMinWidth = (int)((float)MIN_WIDTH*mDensity);
        mDefaultImageSize = display.getHeight() > display.getWidth() ? display.getWidth() : display.getHeight();
        mDefaultImageSize *= 0.7f;
        mBaseLayout = findViewById(ViewIds.base_layout);
        mDeleteBtn = findViewById(ViewIds.delete_btn);
        mDragBtn = findViewById(ViewIds.drag_btn);
        mImage = (ImageView)findViewById(ViewIds.image);
        if(mDeleteBtn != null) {
            mDeleteBtn.setOnClickListener(new ImageboxDeleteListener(this));
        }
        if(mDragBtn != null) {
            mDragBtn.setOnTouchListener(new ImageboxDragListener(this));
        }
        if(mImage != null) {
            mImage.setOnTouchListener(new ImageboxMoveListener(this)); 
        }
        setState(STATE_FOCUS);
        
        // If decoding fails, mBitmap stays null, the frame keeps its inflated size, and
        // addToParent later adds nothing and returns null.
        mBitmap = BaseUtils.decodeBitmap(imagePath, (int)mDefaultImageSize, 0);
        if(mBaseLayout != null && mImage != null && mBitmap != null && !(mBitmap.isRecycled())) {
            if(mBaseLayout != null) {
                ViewGroup.LayoutParams layoutParams = mBaseLayout.getLayoutParams();
                // E.g. a 400x300 bitmap with a 24 px margin gives a 448x348 frame.
                layoutParams.width = (int)((float)mBitmap.getWidth()+(2f*mMerginSize));
                layoutParams.height = (int)((float)mBitmap.getHeight()+(2f*mMerginSize));
                mBaseLayout.setLayoutParams(layoutParams);
                requestLayout();
                invalidate();
            }
            mImage.setImageBitmap(mBitmap);
        }
    }
    
    /**
     * Centres the image on (x, y): each margin is the point minus half the bitmap size, halved in
     * integer arithmetic, minus the padding. E.g. x 500, width 401 and margin 24 give 500 - 200 -
     * 24 = 276. Returns null without a usable bitmap.
     */
    private RelativeLayout.LayoutParams initLayoutParams(int x,int y) {
        RelativeLayout.LayoutParams params = null;
        if(mBitmap != null && !(mBitmap.isRecycled())) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int)((float)x-(mBitmap.getWidth()/2)-mMerginSize);
            params.topMargin = (int)((float)y-(mBitmap.getHeight()/2)-mMerginSize);
        }
        return params;
    }
    
    /**
     * Puts the frame one margin above and to the left of rect's top-left, so the image's corner
     * lands on it. Returns null if rect is null or the bitmap is unusable.
     */
    private RelativeLayout.LayoutParams initLayoutParams(RectF rect) {
        RelativeLayout.LayoutParams params = null;
        if(mBitmap != null && !(mBitmap.isRecycled()) && rect != null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int)(rect.left-mMerginSize);
            params.topMargin = (int)(rect.top-mMerginSize);
        }
        return params;
    }
    
    private RectF resetNewRect(int newRight, int newBottom, int touchX, int touchY) {
        RectF rect = getFullRect();
        float imageCenterX = rect.centerX();
        float imageCenterY = rect.centerY();
        if(mOriginDegree == 0) {
            mOriginDegree = (float)Math.atan((rect.bottom-imageCenterY)/(rect.right-imageCenterX));
        }
        return null;
    }
    
    /**
     * Adds a new box centred on (x, y), caching the bitmap first so getContent points at the page
     * copy. Returns the image area in parent coordinates, also kept as mShowRect. Returns null
     * when parent is null or there is no usable bitmap, and the view is then not added.
     */
    public RectF addToParent(RelativeLayout parent, int x, int y) {
        RectF rect = null;
        if(parent != null) {
            if(mBitmap != null && !(mBitmap.isRecycled())) {
                cacheImageToPage();
            }
            ViewGroup.LayoutParams grouparams = mBaseLayout.getLayoutParams();
            if(grouparams != null && mBitmap != null && !(mBitmap.isRecycled())) {
                grouparams.width = (int)((float)mBitmap.getWidth()+(2f*mMerginSize));
                grouparams.height = (int)((float)mBitmap.getHeight()+(2f*mMerginSize));
                mBaseLayout.setLayoutParams(grouparams);
            }
            RelativeLayout.LayoutParams params = initLayoutParams(x, y);
            if(params != null) {
                parent.addView(this, params);
                // E.g. margins (276, 126), margin 24 and a 400x300 bitmap give (300, 150, 700,
                // 450).
                mShowRect = new RectF(params.leftMargin+mMerginSize, params.topMargin+mMerginSize, params.leftMargin+mMerginSize+mBitmap.getWidth(), params.topMargin+mMerginSize+mBitmap.getHeight());
                rect = mShowRect;
            }
        }
        return rect;
    }
    
    @Override
    public void delete() {
        if(mDeleteHandler != null) {
            mDeleteHandler.delete(this);
        }
    }
    
    public void disableFocus() {
        mbFocusable = false;
        setState(STATE_NORMAL);
    }
    
    /**
     * Path of the page-cache copy after a successful addToParent, otherwise the source path.
     */
    @Override
    public String getContent() {
        return mImagePath;
    }
    
    /**
     * Frame bounds in parent coordinates, rotated by mRotate degrees about their centre and
     * replaced by the axis-aligned box that encloses the result, so with mRotate 0 it is the plain
     * frame. Null if the frame view was not found in the layout.
     */
    @Override
    public RectF getFullRect() {
        RectF rect = null;
        if(mBaseLayout != null) {
            // Before the first layout the width is 0, so the rect is derived from mShowRect grown
            // by the margin. addToParent or restoreToParent must have set mShowRect first.
            if(getWidth()<=0) {
                rect = new RectF(mShowRect.left-mMerginSize,mShowRect.top-mMerginSize,mShowRect.right+mMerginSize,mShowRect.bottom+mMerginSize);
            } else {
                rect = new RectF(getLeft(), getTop(), getRight(), getBottom());
            }
            
            Matrix matrix = new Matrix();
            matrix.setRotate(mRotate, rect.left+rect.width()/2f, rect.top+rect.height()/2f);
            matrix.mapRect(rect);
        }
        return rect;
    }
    
    /**
     * Frame inset by the margin on each side. Before the first layout it returns the mShowRect
     * object itself, so changing the result changes the stored rect.
     */
    @Override
    public RectF getShowRect() {
        RectF rect = null;
        if(mBaseLayout != null) {
            if(getWidth()<=0) {
                rect = mShowRect;
            } else {
                rect = new RectF(getLeft()+mMerginSize, getTop()+mMerginSize, getRight()-mMerginSize, getBottom()-mMerginSize);
            }
        }
        return rect;
    }
    
    @Override
    public int getState() {
        return mState;
    }
    
    /**
     * Sizes the frame for an image of width by height pixels plus the margin on each side; the
     * position is left as it is.
     */
    @Override
    public void restoreChildSize(int width,int height) {
        if(mBaseLayout != null) {
            ViewGroup.LayoutParams grouparams = mBaseLayout.getLayoutParams();
            grouparams.width = (int)((float)width+(2f*mMerginSize));
            grouparams.height = (int)((float)height+(2f*mMerginSize));
            mBaseLayout.setLayoutParams(grouparams);
            requestLayout();
            invalidate();
        }
    }
    
    /**
     * Re-adds a saved box whose image area is rect: the frame is sized from rect and positioned by
     * its top-left, and mShowRect becomes a copy of rect. Unlike addToParent, it does not cache
     * the bitmap. Returns rect itself, or null if parent is null or the bitmap is unusable, in
     * which case the view is not added.
     */
    public RectF restoreToParent(RelativeLayout parent, RectF rect) {
        if(parent != null) {
            ViewGroup.LayoutParams grouparams = mBaseLayout.getLayoutParams();
            if(grouparams != null) {
                grouparams.width = (int)(rect.width()+(2f*mMerginSize));
                grouparams.height = (int)(rect.height()+(2f*mMerginSize));
                mBaseLayout.setLayoutParams(grouparams);
            }
            RelativeLayout.LayoutParams params = initLayoutParams(rect);
            if(params != null) {
                parent.addView(this, params);
                mShowRect = new RectF(rect);
            } else {
                rect = null;
            }
        } else {
            rect = null;
        }
        return rect;
    }
    
    /**
     * Once focus is disabled, only STATE_NORMAL is accepted. The listener fires only on an actual
     * change, before the handles update. STATE_NORMAL hides the handles, any other state shows
     * them, and only STATE_SELECTED marks the view selected.
     */
    @Override
    public void setState(int state) {
        if(!mbFocusable) {
            if(state != STATE_NORMAL) {
                return;
            }
        }
        // mState is assigned after the callback, so a listener calling getState still sees the
        // previous state.
        if(mState != state && mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, state);
        }
        mState = state;
        if(state == STATE_NORMAL) {
            if(mDeleteBtn != null) {
                mDeleteBtn.setVisibility(View.INVISIBLE);
            }
            if(mDragBtn != null) {
                mDragBtn.setVisibility(View.INVISIBLE);
            }
            if(mImage != null) {
                mImage.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            if(mDeleteBtn != null) {
                mDeleteBtn.setVisibility(View.VISIBLE);
            }
            if(mDragBtn != null) {
                mDragBtn.setVisibility(View.VISIBLE);
            }
            if(mImage != null) {
                mImage.setBackgroundResource(DrawableResources.stroke_bg_selector);
            }
        }
        setSelected(state==STATE_SELECTED);
    }
    
    /**
     * Resizes the frame around rect and moves its top-left one margin above and to the left of
     * rect's corner; e.g. rect left 300 with margin 24 gives leftMargin 276. The degree argument
     * is not used, mShowRect is not updated, and no position listener is told.
     */
    @Override
    public void userSetShowRect(RectF rect, float degree) {
        if(mBaseLayout != null) {
            ViewGroup.LayoutParams grouparams = mBaseLayout.getLayoutParams();
            if(grouparams != null) {
                grouparams.width = (int)(rect.width()+(2f*mMerginSize));
                grouparams.height = (int)(rect.height()+(2f*mMerginSize));
                mBaseLayout.setLayoutParams(grouparams);
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)(getLayoutParams());
        int x = (int)(rect.left-mMerginSize);
        int y = (int)(rect.top-mMerginSize);
        if(params != null) {
            params.setMargins(x, y, 0, 0);
            this.setLayoutParams(params);
        }
    }
}
