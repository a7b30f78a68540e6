/*
 * Displays a page, either a bitmap or a blank page of a given size, in a full-size ImageView with
 * a BasePaintView drawing layer stacked above it, and pans and zooms both together by
 * concatenating one matrix onto the canvas in dispatchDraw. That display matrix is mBaseMatrix
 * followed by mSuppMatrix, which holds the user's pan and zoom. getBitmapRect fits the page into
 * the view, letterboxed to a reference aspect ratio, and builds mBitmapOriginMatrix from page
 * pixels to view pixels; it hands that matrix to the paint view, and the transform methods use it.
 * The setters store the page and compute this geometry at once only after the first layout;
 * otherwise onLayout does it.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.BaseUtils;

@SuppressLint({ "NewApi", "NewApi" })
public class BaseTouchView extends RelativeLayout {

	protected ImageView mImageView = null;

	protected boolean isPan = false;

	protected float mLastMotionX;

	protected float mLastMotionY;

	protected boolean isZoom = false;

	protected float oldDist;

	protected PointF midPoint = new PointF();

    // Reset value for the other matrices: setters, clearZoom and destroy copy it back into
    // mSuppMatrix to drop any pan and zoom.
    protected Matrix mBaseMatrix = new Matrix();

    // User pan and zoom, changed by postTranslate, zoomTo and endZoom and applied after
    // mBaseMatrix.
    protected Matrix mSuppMatrix = new Matrix();

    // Scratch result rebuilt on every getImageViewMatrix call, so a caller holding the returned
    // object sees it overwritten by the next call.
    protected final Matrix mDisplayMatrix = new Matrix();

    // Maps page pixels to unzoomed view pixels; its X scale is what the transform methods multiply
    // or divide by.
    protected Matrix mBitmapOriginMatrix = new Matrix();

    // Shared buffer that each getValue call overwrites.
    protected final float[] mMatrixValues = new float[9];

	protected Context mContext = null;

	protected int mPage = -1;
	
	// Non-null only in bitmap mode; setImageBitmapWidthAndHeight clears it and sets mPageWidth and
	// mPageHeight instead, and onLayout uses whichever is set.
	protected Bitmap mBitmap = null;

	protected int mPageWidth = 0;

	protected int mPageHeight = 0;

	// Page area in view coordinates before pan and zoom; null until a layout or a setter computes
	// it.
	protected RectF mBitmapRect = null;

	// Set by the first onLayout; before it getWidth and getHeight are 0, so the setters leave
	// geometry to onLayout.
	protected boolean mbLayoutOK = false;

	protected BasePaintView mPaintView = null;

	protected boolean mbPaint = false;

	protected Handler mHandler = null;

	protected boolean mbVideoPlaying = false;

	protected ImageView mForgroundImage = null;

	// Multiplies the origin scale; e.g. a 500-px-wide bitmap shown 250 px wide with ratio 0.5 gets
	// scale 0.25, so page x=1000 lands at 250.
	protected float mBitmapDecodeRatio = 1.0f;
	
	// The reference size is only replaced by positive values, so a call with zeros keeps the
	// previous aspect ratio.
	protected int mReferencePageWidth = 0;
	
	protected int mRefetencePageHeight = 0;
	
	public BaseTouchView(Context context) {
        this(context,null);
    }
     
	public BaseTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	addView(mImageView, lp);

		mForgroundImage = new ImageView(context);
		mForgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	mForgroundImage.setVisibility(View.GONE);

    	if(mPaintView != null){
    		mPaintView.clearCanvas();
    	}

		// Added after the image view, so it draws above it and covers the whole layout.
		mPaintView = new BasePaintView(mContext);
		addView(mPaintView, lp);
	}

    
    // Maps a view-sized rect through the display matrix; content smaller than the view is centred,
    // larger content is pulled back so no gap shows at an edge. E.g. view width 1000 zoomed 2x
    // with r.left at 100: width 2000 is not below 1000, so deltaX = -100.
    public void center(boolean horizontal, boolean vertical) {
        float deltaX = 0, deltaY = 0;
        Matrix m = getImageViewMatrix();
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        m.mapRect(r);
        float height = r.height();
        float width = r.width();

        if (vertical) {
            int viewHeight = getHeight();
            if (height < viewHeight) {
                deltaY = (viewHeight - height) / 2 - r.top;
            } else if (r.top > 0) {
                deltaY = -r.top;
            } else if (r.bottom < viewHeight) {
                deltaY = getHeight() - r.bottom;
            }
        }

        if (horizontal) {
            int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - r.left;
            } else if (r.left > 0) {
                deltaX = -r.left;
            } else if (r.right < viewWidth) {
                deltaX = viewWidth - r.right;
            }
        }

        postTranslate(deltaX, deltaY);
    }

	public void clearZoom() {
        // mDisplayMatrix is set here only for consistency; getImageViewMatrix recomputes it from
        // base and supplementary.
        mDisplayMatrix.set(mBaseMatrix);
        mSuppMatrix.set(mBaseMatrix);
        mBitmapOriginMatrix.set(mBaseMatrix);

        if(mPaintView != null){
			mPaintView.parentSetMatrix(getImageViewMatrix());
        }

		invalidate();
	}

    // Removes all children first, including the image and paint views, then resets the page state.
    public void destroy() {
    	this.removeAllViews();
    	mBitmapDecodeRatio = 1.0f;
    	mSuppMatrix.set(mBaseMatrix);
		mBitmap = null;
    	mPageWidth = 0;
		mPageHeight = 0;

		// The bitmap is read before the image view is cleared and recycled after, so the view
		// never holds a recycled bitmap.
		Bitmap oldBitmap = getImageBitmap();
		if(mImageView != null){
			mImageView.setImageBitmap(null);
		}

		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
		}

		if(mPaintView != null){
    		mPaintView.destroy();
    	}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Applying the matrix to the canvas transforms every child at once, so the image and the
		// drawing stay aligned; touch coordinates are not transformed by this.
		canvas.concat(getImageViewMatrix());
		super.dispatchDraw(canvas);
	}

	// Divides out the current display X scale around midPoint; e.g. ratio 2 gives postScale 0.5.
	// Then it re-centres and pushes the new matrix to the paint view.
	public void endZoom() {
		float oldRatio = getRatio();
		if(oldRatio != 1.0f){
			float ratio = 1 / oldRatio;
			mSuppMatrix.postScale(ratio, ratio, midPoint.x, midPoint.y);
			center(true, true);

			if(mPaintView != null){
				mPaintView.parentSetMatrix(getImageViewMatrix());
			}

			sendZoom();
		}
	}

	public float getBitmapOriginScale() {
    	return getScale(mBitmapOriginMatrix);
    }

	public RectF getBitmapRect(){
		return mBitmapRect;
    }

    // Computes the page's rect in view coordinates and the matrix that maps page pixels onto it.
    public void getBitmapRect(int pageWidth, int pageHeight, float referencePageWidth, float referencePageHeight){
    	// Zero in either size skips all work, leaving the previous mBitmapRect and origin matrix
    	// in place.
    	if(pageWidth != 0 && pageHeight != 0){
	    	float startX = 0, startY =0;
			float windowWidth = getWidth();
			float windowHeight = getHeight();
			float windowRatio = windowWidth / windowHeight;
			float pageRatio = 0;
			if(referencePageWidth > 0 && referencePageHeight > 0){
				pageRatio = referencePageWidth / referencePageHeight;
			}else{
				pageRatio = windowRatio;
			}

			float bitmapRatio = (float)pageWidth / pageHeight;

			// Two-stage fit: first shrink the view to the reference aspect ratio, then fit the
			// page's own ratio inside that. E.g. view 1000x800 with a 4:3 reference gives area
			// height 750 and startY 25; a 1000x1000 page then gets width 750 and startX 125, so
			// the rect is (125,25,875,775) at scale 0.75. Equal ratios, compared exactly as
			// floats, leave the whole view as the area.
			if(pageRatio == windowRatio){
			}else if(pageRatio > windowRatio){
				windowHeight = windowWidth / pageRatio;
				startY = Math.abs(getHeight() - windowHeight) / 2;
			} else {
				windowWidth = windowHeight * pageRatio;
				startX = Math.abs(getWidth() - windowWidth) / 2;
			}

			float bitmapWidth = windowWidth;
			float bitmapHeight = windowHeight;

			if(bitmapRatio > pageRatio){
				bitmapHeight = bitmapWidth / bitmapRatio;
				startY += Math.abs(windowHeight - bitmapHeight) / 2;
			}else{
				bitmapWidth = bitmapHeight * bitmapRatio;
				startX += (windowWidth - bitmapWidth) / 2;
			}

			mBitmapRect = new RectF(startX, startY, bitmapWidth + startX, bitmapHeight + startY);

			float bitmapOriginScale = (bitmapWidth / pageWidth) * mBitmapDecodeRatio;

	    	// Scales about the origin before translating, so page pixel (0,0) lands exactly at
	    	// (startX, startY).
	    	mBitmapOriginMatrix.set(mBaseMatrix);
	    	mBitmapOriginMatrix.postScale(bitmapOriginScale, bitmapOriginScale, 0, 0);
			mBitmapOriginMatrix.postTranslate(startX, startY);

			if(mPaintView != null){
				mPaintView.parentSetOriginMatrixAndRect(mBitmapOriginMatrix, mBitmapRect);
			}
    	}
	}


    // Same as above for a bitmap; also pads the image view to the reference page area.
    public void getBitmapRect(Bitmap bitmap, float referencePageWidth, float referencePageHeight){

		if(bitmap != null){
			float startX = 0, startY =0;
			float windowWidth = getWidth();
			float windowHeight = getHeight();
			float windowRatio = windowWidth / windowHeight;
			float pageRatio = 0;
			if(referencePageWidth > 0 && referencePageHeight > 0){
				pageRatio = referencePageWidth / referencePageHeight;
			}else{
				pageRatio = windowRatio;
			}

			float bitmapRatio = (float)bitmap.getWidth() / bitmap.getHeight();

			// Padding here uses only the reference-area offsets, so FIT_CENTER then fits the
			// bitmap inside that area just as the rect below computes it.
			if(pageRatio == windowRatio){
				if(mImageView != null){
					mImageView.setPadding(0, 0, 0, 0);
				}
			}else if(pageRatio > windowRatio){
				windowHeight = windowWidth / pageRatio;
				startY = Math.abs(getHeight() - windowHeight) / 2;
				if(mImageView != null){
					mImageView.setPadding((int)startX, (int)startY, (int)startX, (int)startY);
				}
			} else {
				windowWidth = windowHeight * pageRatio;
				startX = Math.abs(getWidth() - windowWidth) / 2;
				if(mImageView != null){
					mImageView.setPadding((int)startX, (int)startY, (int)startX, (int)startY);
				}
			}

			float bitmapWidth = windowWidth;
			float bitmapHeight = windowHeight;

			if(bitmapRatio > pageRatio){
				bitmapHeight = bitmapWidth / bitmapRatio;
				startY += Math.abs(windowHeight - bitmapHeight) / 2;
			}else{
				bitmapWidth = bitmapHeight * bitmapRatio;
				startX += (windowWidth - bitmapWidth) / 2;
			}

			mBitmapRect = new RectF(startX, startY, bitmapWidth + startX, bitmapHeight + startY);

			float bitmapOriginScale = (bitmapWidth / bitmap.getWidth()) * mBitmapDecodeRatio;

	    	mBitmapOriginMatrix.set(mBaseMatrix);
	    	mBitmapOriginMatrix.postScale(bitmapOriginScale, bitmapOriginScale, 0, 0);
			mBitmapOriginMatrix.postTranslate(startX, startY);

			if(mPaintView != null){
				mPaintView.parentSetOriginMatrixAndRect(mBitmapOriginMatrix, mBitmapRect);
			}

		}
    }

    public RectF getCurrentBitmapRect(){

		if(mBitmapRect == null){
		   return null;
		}else{
			// Maps a copy, so mBitmapRect itself stays in unzoomed coordinates.
			RectF rect = new RectF();
			rect.set(mBitmapRect);
			Matrix matrix = getImageViewMatrix();

			if(matrix != null){
				matrix.mapRect(rect);
			}

			return rect;
		}
    }

    public Bitmap getImageBitmap(){

		if(mImageView != null){
			// Assumes the drawable is a BitmapDrawable, which holds while only this class's
			// setImageBitmap calls fill the image view.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) (mImageView.getDrawable());
			if (bitmapDrawable != null) {
				return bitmapDrawable.getBitmap();
			}
		}

		return null;
	}

    public Matrix getImageViewMatrix() {
    	mDisplayMatrix.set(mBaseMatrix);
    	mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    public BasePaintView getPaintView(){

    	if(mPaintView != null){
    		return mPaintView;
    	}

    	return null;
    }

	// Returns the display matrix's X scale, which is 1 when there is no zoom.
	protected float getRatio() {
		Matrix m = getImageViewMatrix();
		m.mapRect(new RectF(0, 0, getWidth(), getHeight()));
		return getScale(m);
	}

	protected float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}


	public float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }


    // Called after children are added so the drawing layer stays above them.
    public void onAddNewChild(){
		if(mPaintView!=null){
			mPaintView.bringToFront();
		}
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mbLayoutOK = true;

		// Geometry source in priority order: bitmap, then page size, else the full view bounds.
		if (mBitmap != null) {
			getBitmapRect(mBitmap, mReferencePageWidth, mRefetencePageHeight);
		}else if(mPageWidth > 0 && mPageHeight > 0){
			getBitmapRect(mPageWidth, mPageHeight, mReferencePageWidth, mRefetencePageHeight);
		}else {
			mBitmapRect = new RectF(0, 0, r - l, b - t);
		}
	}

	// Translation is in view pixels and is applied after the existing zoom, so a pan of 10 moves
	// content 10 px at any scale.
	public void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        invalidate();
    }

	protected void postTranslate(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
    }

	public void sendZoom(){
		RectF rect = new RectF();
		rect.set(mBitmapRect);
		Matrix matrix = getImageViewMatrix();
		if(matrix != null){
			matrix.mapRect(rect);
		}

		float startX = getWidth() / 2.0f - rect.left;
		float startY = getHeight() / 2.0f - rect.top;

		float bitmapZoom = BaseUtils.getMatrixScaleX(mBitmapOriginMatrix);
		startX = startX / bitmapZoom;
		startY = startY / bitmapZoom;
	}

	public void setDrawMode(int mode){
		// MODE_NONE turns painting off; any other value turns it on.
		if(mode == BasePaintView.MODE_NONE){
			mbPaint = false;
		}else{
			mbPaint = true;
		}

		if(mPaintView != null){
			mPaintView.setDrawMode(mode);
		}
	}

	public void setEraserWidth(int iWidth){
		if(mPaintView != null){
			mPaintView.setEraserWidth(iWidth);
		}
	}

	public void setHandler(Handler h){
		mHandler = h;
	}

    public void setImageBitmap(Bitmap bitmap, float decodeRatio,
    		int referencePageWidth, int referencePageHeight) {
    	// Ignores a recycled bitmap and the bitmap already shown, which also makes null-on-null a
    	// no-op.
    	if((bitmap != null && bitmap.isRecycled())  || bitmap == mBitmap){
    		 return;
    	 }

    	BaseUtils.logDebug("BaseTouchView", "reference w=" + referencePageWidth +
    			" h=" + referencePageHeight);
    	mBitmapDecodeRatio = decodeRatio;
    	mSuppMatrix.set(mBaseMatrix);
    	mBitmap = bitmap;
        if(referencePageWidth > 0 && referencePageHeight > 0){
        	mReferencePageWidth = referencePageWidth;
        	mRefetencePageHeight = referencePageHeight;
        }

    	// Clears size-only mode so onLayout uses the bitmap.
    	mPageWidth = 0;
		mPageHeight = 0;

		// The previous bitmap is recycled even if a caller still holds it, so callers must not
		// reuse a bitmap after replacing it.
		Bitmap oldBitmap = getImageBitmap();
		if(mImageView != null){
			mImageView.setImageBitmap(bitmap);
		}

		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
		}

		if(mbLayoutOK){
			getBitmapRect(mBitmap, mReferencePageWidth, mRefetencePageHeight);
		}

		if(mPaintView == null){
			mPaintView = new BasePaintView(mContext);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(mPaintView, lp);
		}else{
			// A new page starts with an empty, unedited drawing layer.
			mPaintView.clearCanvas();
			mPaintView.setEdited(false);
		}

		invalidate();
	}


	// Blank page of a given size: no bitmap is shown, but geometry and the paint view are set up
	// as for a bitmap.
	public void setImageBitmapWidthAndHeight(int pageWidth, int pageHeight,
			int referencePageWidth, int referencePageHeight) {

		mBitmapDecodeRatio = 1.0f;
		mSuppMatrix.set(mBaseMatrix);
		mBitmap = null;

		Bitmap oldBitmap = getImageBitmap();
		if(mImageView != null){
			mImageView.setImageBitmap(null);
		}

        if(referencePageWidth > 0 && referencePageHeight > 0){
        	mReferencePageWidth = referencePageWidth;
        	mRefetencePageHeight = referencePageHeight;
        }

		if (oldBitmap != null && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
		}

		// The size is kept for onLayout to apply; before the first layout, only onLayout applies it.
		mPageWidth = pageWidth;
		mPageHeight = pageHeight;
		if(mbLayoutOK){
			getBitmapRect(pageWidth, pageHeight, mReferencePageWidth, mRefetencePageHeight);
		}

		if(mPaintView == null){
			mPaintView = new BasePaintView(mContext);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(mPaintView, lp);
		}else{
			mPaintView.clearCanvas();
			mPaintView.setEdited(false);
		}
	}

	// The drawing setters only forward to the paint view and do nothing without it.
	public void setLineColor(int color){
		if(mPaintView != null){
			mPaintView.setColor(color);
		}
	}

	public void setLineWidth(int width){
		if(mPaintView != null){
			mPaintView.setLineWidth(width);
		}
	}


	public void setPathShow(String name, int duration, boolean bOn){
		if(mPaintView != null){
			mPaintView.setPathShow(name, duration, bOn);
		}
	}


	// Page coordinates to unzoomed view coordinates; pan and zoom are not applied. E.g. scale 0.75
	// and rect left 125 send x=100 to 200.
	public PointF transformBitmapRectPositionToCurrent(float x, float y){
    	float currentZoom = BaseUtils.getMatrixScaleX(mBitmapOriginMatrix);
    	float bitmapX = 0;
    	float bitmapY = 0;

		if(mBitmapRect != null){
			bitmapX = x * currentZoom + mBitmapRect.left;
			bitmapY = y * currentZoom + mBitmapRect.top;
		}else{
			bitmapX = x * currentZoom;
			bitmapY = y * currentZoom;
		}

		PointF point = new PointF(bitmapX, bitmapY);

		return point;
    }

	// Inverse of the method above: (200 - 125) / 0.75 gives back 100.
	public PointF transformCoursePositionToOriginalBitmapRect(float x, float y){
    	float bitmapX = x;
    	float bitmapY = y;

		if(mBitmapRect != null){
			bitmapX -= mBitmapRect.left;
			bitmapY -= mBitmapRect.top;
		}

		if(mBitmapOriginMatrix != null){
			float zoom = BaseUtils.getMatrixScaleX(mBitmapOriginMatrix);
			bitmapX = bitmapX / zoom;
			bitmapY = bitmapY / zoom;
		}

		PointF point = new PointF(bitmapX, bitmapY);

		return point;
    }

	public RectF transformOriginalBitmapRectToWindowRect(RectF rect){
		// Mapping only the two corners is enough because the scale is the same on both axes and
		// there is no rotation.
		PointF p1 = this.transformBitmapRectPositionToCurrent(rect.left, rect.top);
		PointF p2 = this.transformBitmapRectPositionToCurrent(rect.right, rect.bottom);

		RectF newRect = new RectF(p1.x, p1.y, p2.x, p2.y);

		return newRect;
	}

	public RectF transformWindowRectToOriginalBitmapRect(RectF rect){

		PointF p1 = this.transformCoursePositionToOriginalBitmapRect(rect.left, rect.top);
		PointF p2 = this.transformCoursePositionToOriginalBitmapRect(rect.right, rect.bottom);

		RectF newRect = new RectF(p1.x, p1.y, p2.x, p2.y);

		return newRect;
	}


	// Both overloads forward path or point-list data to the paint view and do nothing without it.
	public void userTouchEvent(WBPathInfo pathInfo, int p){
		if(mPaintView != null){
			mPaintView.userTouchEvent(pathInfo, p);
		}
	}

	public void userTouchEvent(WBPointListInfo pointInfo, int p){
		if(mPaintView != null){
			mPaintView.userTouchEvent(pointInfo, p);
		}
	}

	public void zoomTo(float scale) {
        // Integer division before conversion, so a width of 1001 pivots at 500.
        float centerX = getWidth() / 2;
        float cetnerY = getHeight() / 2;

        zoomTo(scale, centerX, cetnerY);
    }

    // Treats scale as an absolute supplementary scale: with current 2 and target 3 it posts 1.5,
    // then re-centres.
    protected void zoomTo(float scale, float centerX, float centerY) {
		float currentZoom = BaseUtils.getMatrixScaleX(mSuppMatrix);
		float zoom = scale / currentZoom;
		
        mSuppMatrix.postScale(zoom, zoom, centerX, centerY);

        center(true, true);
        invalidate();
    }
    
    public static interface OnClickListener {
		void onClick(final View view, MotionEvent mEvent);
    }
}
