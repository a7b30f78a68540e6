/*
 * An image item for a page layer: the image is decoded at construction, then addToParent or
 * restoreToParent places it as a RelativeLayout child positioned only by its left and top margins.
 * Its base layout is the image area grown by mMerginSize on each side, so the show rect (image
 * area) and the full rect (with the controls) differ by exactly that margin. addToParent also
 * copies the image into the page cache folder, after which getContent returns the copy's path.
 * handleMove and handleDrag are the package hooks for moving and resizing, and both report each
 * change to the PositionChangeListener.
 */
package com.calnolix.apps.base.pagechild;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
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

import com.calnolix.apps.base.SlideUtils;
import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.ResDimens;
import com.calnolix.apps.resources.ResDrawables;

import java.io.File;

public class Imagebox extends Child {
	/**
	 * In dp: init multiplies it by the display density, so at density 2.0 it becomes 200 pixels,
	 * the smallest width and height handleDrag lets the base layout shrink to.
	 */
	public static final int MIN_WIDTH = 100;
	private Context mContext;
	private View mBaseLayout;
	private View mDeleteBtn;
	private View mDragBtn;
	private ImageView mImage;
	private int mMinWidth;
	int mBaseX = 0;
	int mBaseY = 0;
	private int mState = 0;
	private DeleteHandler mDeleteHandler;
	private StateChangeListener mStateChangeListener;
	private PositionChangeListener mPositionChangeListener;
	boolean mbPosChg = false;
	int mTouchSlop;
	private float mMerginSize;
	private float mDefaultImageSize;
	private Bitmap mBitmap;
	/**
	 * Image area in parent coordinates as last placed by code; getShowRect and getFullRect fall
	 * back to it while the view has not been laid out.
	 */
	private RectF mShowRect;
	/**
	 * The source path at first, then the cached copy once cacheImageToPage succeeds.
	 */
	private String mImagePath;
	private String mCacheFolder;

	public Imagebox(Context context, String imagePath, DeleteHandler deleteHandler,
			StateChangeListener stateChangeListener, PositionChangeListener posChangeListener,
			String pageCacheFolder) {
		super(context);
		mContext = context;
		mDeleteHandler = deleteHandler;
		mStateChangeListener = stateChangeListener;
		mPositionChangeListener = posChangeListener;
		mCacheFolder = pageCacheFolder;
		mImagePath = imagePath;
		// Must be set before init, because init calls setBaseSize, which adds this margin to both
		// sides of the image.
		mMerginSize = context.getResources().getDimensionPixelSize(ResDimens.child_control_btn_half);
		init(imagePath);
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	/**
	 * Size of the decoded bitmap, or (0, 0) without one.
	 */
	public Point getImageSize() {
		if (mBitmap == null || mBitmap.isRecycled()) {
			return new Point(0, 0);
		}
		return new Point(mBitmap.getWidth(), mBitmap.getHeight());
	}

	/**
	 * Gives the image area width x height and puts its top-left corner at (left, top).
	 */
	public void changeSizeAndPosition(int width, int height, int left, int top) {
		// For width 200, height 100, left 10, top 20 the base becomes 200+2m by 100+2m, the
		// margins (10-m, 20-m), mShowRect (10,20,210,120), and the listener gets the same four
		// edges.
		userSetShowRect(new RectF(left, top, left + width, top + height), 1.0f);
		mShowRect = new RectF(left, top, left + width, top + height);
		if (mPositionChangeListener != null) {
			mPositionChangeListener.onRectChanged(this, left, top, left + width, top + height);
		}
	}

	/**
	 * Copies the decoded bitmap into the page cache folder under a timestamp name; JPEG sources
	 * stay JPEG, anything else is written as PNG. mImagePath moves to the copy only on success.
	 */
	private void cacheImageToPage() {
		if (mBitmap == null || mBitmap.isRecycled() || mCacheFolder == null || mImagePath == null) {
			return;
		}
		// The extension is everything from the last dot, lower-cased: "/sdcard/DCIM/photo.JPG"
		// gives ".jpg" and a copy named "<millis>.jpg"; "/x/pic.gif" gives ".gif" and a
		// "<millis>.png" copy; no dot at all gives ".png".
		int index = mImagePath.lastIndexOf(".");
		String ext = index >= 0 ? mImagePath.substring(index).toLowerCase() : ".png";
		SlideUtils.ensureDirectory(mCacheFolder);
		String name = String.valueOf(System.currentTimeMillis());
		boolean success;
		String filePath;
		if (ext.contains("jpg") || ext.contains("jpeg")) {
			filePath = new File(mCacheFolder, name + ext).getPath();
			success = SlideUtils.saveJpeg(mBitmap, filePath, 80);
		} else {
			filePath = new File(mCacheFolder, name + ".png").getPath();
			success = SlideUtils.savePng(mBitmap, filePath, 80);
		}
		if (success) {
			mImagePath = filePath;
		}
	}

	/**
	 * Grows the base layout by the pointer delta since the last event, clamping each side to at
	 * least mMinWidth.
	 */
	final void handleDrag(int rawX, int rawY, int baseX, int baseY) {
		// Example: a base 300 pixels wide with mMinWidth 200, pointer moved from 500 to 350: 300 -
		// 150 = 150, clamped up to 200.
		ViewGroup.LayoutParams layoutParams = mBaseLayout.getLayoutParams();
		layoutParams.width = Math.max(mBaseLayout.getWidth() + (rawX - baseX), mMinWidth);
		layoutParams.height = Math.max(mBaseLayout.getHeight() + (rawY - baseY), mMinWidth);
		mBaseLayout.setLayoutParams(layoutParams);
		requestLayout();
		invalidate();
		if (mPositionChangeListener != null) {
			mPositionChangeListener.onPositionChanged(this);
		}
	}

	/**
	 * Shifts the view's left and top margins by the pointer delta.
	 */
	final void handleMove(int rawX, int rawY, int baseX, int baseY) {
		// setMargins also resets the right and bottom margins to 0. Without layout params (not yet
		// added) the view does not move, but the listener is still told.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		if (layoutParams != null) {
			layoutParams.setMargins(layoutParams.leftMargin + (rawX - baseX),
					layoutParams.topMargin + (rawY - baseY), 0, 0);
			setLayoutParams(layoutParams);
		}
		requestLayout();
		invalidate();
		if (mPositionChangeListener != null) {
			mPositionChangeListener.onPositionChanged(this);
		}
	}

	private void init(String imagePath) {
		mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		LayoutInflater.from(mContext).inflate(LayoutRes.imagebox, this);
		Display display = ((WindowManager) mContext.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// At density 2.0 mMinWidth is 200 pixels; on a 1080x1920 screen mDefaultImageSize is 0.7 x
		// 1080 = 756.
		mMinWidth = (int) (MIN_WIDTH * dm.density);
		// The bitmap is decoded to about 70% of the shorter screen side.
		mDefaultImageSize = Math.min(dm.widthPixels, dm.heightPixels) * 0.7f;
		mBaseLayout = findViewById(IdRes.base_layout);
		mDeleteBtn = findViewById(IdRes.delete_btn);
		mDragBtn = findViewById(IdRes.drag_btn);
		mImage = (ImageView) findViewById(IdRes.image);
		if (mDeleteBtn != null) {
			mDeleteBtn.setOnClickListener(new ImageboxDeleteListener(this));
		}
		if (mDragBtn != null) {
			mDragBtn.setOnTouchListener(new ImageboxDragListener(this));
		}
		if (mImage != null) {
			mImage.setOnTouchListener(new ImageboxMoveListener(this));
		}
		// The listener is stored by the constructor before init and mState starts at 0, so
		// onStateChanged(this, 1) fires during construction.
		setState(1);
		// When decoding fails mBitmap stays null, the base keeps its inflated size, and
		// addToParent later returns null.
		mBitmap = SlideUtils.decodeBitmapScaled(imagePath, (int) mDefaultImageSize, 0);
		if (mBaseLayout != null && mImage != null && mBitmap != null) {
			setBaseSize(mBitmap.getWidth(), mBitmap.getHeight());
			mImage.setImageBitmap(mBitmap);
		}
	}

	/**
	 * width and height are the image area: a 400x300 image with a 24 pixel margin gives a 448x348
	 * base layout.
	 */
	private void setBaseSize(float width, float height) {
		ViewGroup.LayoutParams params = mBaseLayout.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(0, 0);
		}
		params.width = (int) (width + 2f * mMerginSize);
		params.height = (int) (height + 2f * mMerginSize);
		mBaseLayout.setLayoutParams(params);
		requestLayout();
		invalidate();
	}

	/**
	 * Caches the image into the page folder, then centres the image area on (x, y) in parent.
	 * Returns the image area in parent coordinates, or null without a parent or bitmap.
	 */
	public RectF addToParent(RelativeLayout parent, int x, int y) {
		if (parent == null || mBitmap == null || mBitmap.isRecycled()) {
			return null;
		}
		// Caching comes first so that once the box is on the page getContent reports the cached
		// copy.
		cacheImageToPage();
		mParent = parent;
		setBaseSize(mBitmap.getWidth(), mBitmap.getHeight());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Example: a 400x300 bitmap, margin 24, point (500,400): margins 276 and 226, show rect
		// (300,250,700,550), centred on the point; an odd width loses half a pixel to integer
		// division.
		params.leftMargin = (int) (x - mBitmap.getWidth() / 2 - mMerginSize);
		params.topMargin = (int) (y - mBitmap.getHeight() / 2 - mMerginSize);
		parent.addView(this, params);
		mShowRect = new RectF(params.leftMargin + mMerginSize, params.topMargin + mMerginSize,
				params.leftMargin + mMerginSize + mBitmap.getWidth(),
				params.topMargin + mMerginSize + mBitmap.getHeight());
		return mShowRect;
	}

	/**
	 * Places the view so the image area fills rect (parent coordinates). Returns rect, or null
	 * without a parent.
	 */
	public RectF restoreToParent(RelativeLayout parent, RectF rect) {
		// Neither caches nor needs a bitmap. For rect (100,50,500,350) and margin 24 the margins
		// are 76 and 26 and the base 448x348; mShowRect is a copy, so later changes to rect do not
		// move it.
		if (parent == null || rect == null) {
			return null;
		}
		mParent = parent;
		setBaseSize(rect.width(), rect.height());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = (int) (rect.left - mMerginSize);
		params.topMargin = (int) (rect.top - mMerginSize);
		parent.addView(this, params);
		mShowRect = new RectF(rect);
		return rect;
	}

	@Override
	public void delete() {
		// Only forwards to the handler; taking the view off its parent is left to it.
		if (mDeleteHandler != null) {
			mDeleteHandler.delete(this);
		}
	}

	@Override
	public String getContent() {
		return mImagePath;
	}

	@Override
	public RectF getFullRect() {
		// getWidth() is 0 before layout, so the full rect is derived from mShowRect; afterwards
		// the laid-out bounds already include the margins.
		if (getWidth() <= 0) {
			if (mShowRect == null) {
				return null;
			}
			return new RectF(mShowRect.left - mMerginSize, mShowRect.top - mMerginSize,
					mShowRect.right + mMerginSize, mShowRect.bottom + mMerginSize);
		}
		return new RectF(getLeft(), getTop(), getRight(), getBottom());
	}

	@Override
	public RectF getShowRect() {
		// Before layout this returns mShowRect itself; afterwards a new rect inset by the margin
		// on all sides.
		if (getWidth() <= 0) {
			return mShowRect;
		}
		return new RectF(getLeft() + mMerginSize, getTop() + mMerginSize,
				getRight() - mMerginSize, getBottom() - mMerginSize);
	}

	@Override
	public int getState() {
		return mState;
	}

	@Override
	public void restoreChildSize(int width, int height) {
		// Resizes only; the margins, and so the position, are left as they are.
		if (mBaseLayout != null) {
			setBaseSize(width, height);
		}
	}

	/**
	 * Only an editable box leaves state 0. The listener hears real changes only. State 0 hides
	 * the handles, any other state shows them, and 2 marks the view selected.
	 */
	@Override
	public void setState(int state) {
		if (!mEditalbe && state != 0) {
			return;
		}
		// The listener runs before mState is updated, so getState() called inside it still returns
		// the old state.
		if (mState != state && mStateChangeListener != null) {
			mStateChangeListener.onStateChanged(this, state);
		}
		mState = state;
		int visibility = state == 0 ? View.INVISIBLE : View.VISIBLE;
		if (mDeleteBtn != null) {
			mDeleteBtn.setVisibility(visibility);
		}
		if (mDragBtn != null) {
			mDragBtn.setVisibility(visibility);
		}
		if (mImage != null) {
			if (state == 0) {
				mImage.setBackgroundColor(Color.TRANSPARENT);
			} else {
				mImage.setBackgroundResource(ResDrawables.stroke_bg_selector);
			}
		}
		// Selection drives selector drawables such as the image's stroke_bg_selector background.
		setSelected(state == 2);
	}

	@Override
	public void userSetShowRect(RectF rect, float scale) {
		// The margin is subtracted so the image area, not the controls, lands on rect's top-left
		// corner; without layout params only the size changes.
		if (mBaseLayout != null) {
			setBaseSize(rect.width(), rect.height());
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		if (params != null) {
			params.setMargins((int) (rect.left - mMerginSize), (int) (rect.top - mMerginSize), 0, 0);
			setLayoutParams(params);
		}
	}
}
