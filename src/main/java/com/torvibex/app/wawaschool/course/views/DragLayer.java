/*
 * A drag-to-reorder overlay for the children of a horizontal LinearLayout inside a
 * HorizontalScrollView, both supplied through setLayout and setScrollView before any touch
 * arrives. startDrag snapshots a child into a slightly enlarged bitmap, may hide the child, and
 * sets mDragging. From then on onInterceptTouchEvent claims the gesture, so onTouchEvent receives
 * the moves. Each move repaints the floating bitmap and calls updateView, which maps the finger to
 * a child index with getPositionByView and moves the child there with changeOfPos. dispatchDraw
 * paints the bitmap and grows it into place over 110 ms. Up or cancel runs endDrag, which restores
 * the child and notifies the handler given to setHandler.
 */
package com.torvibex.app.wawaschool.course.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.course.MergeActivity;
import com.galtalin.apps.weike.wawaweike.R;

public class DragLayer extends FrameLayout {
	private static final int VIBRATE_DURATION = 35;

	private static final String TAG = "Drayer";
	private float mLastMotionX;
	private float mLastMotionY;
	private Paint mPaint;
	private Context mContext;
	private boolean mDragging = false;
	private Bitmap mDragBitmap = null;
	private Rect mDragRect = new Rect();

	private final Rect mRect = new Rect();

	/**
	 * Distance from the dragged view's top-left corner to the finger at drag start; it keeps the
	 * bitmap at the same spot under the finger.
	 */
	private float mTouchOffsetX;
	private float mTouchOffsetY;
	/**
	 * Half the size the bitmap gained from scaling, used to centre the enlarged bitmap over the
	 * original view.
	 */
	private int mBitmapOffsetX;
	private int mBitmapOffsetY;

	private Paint mDragPaint;
	/**
	 * Top of mLayout relative to this view, recomputed on every down event; touch y minus this
	 * value gives a y inside the layout.
	 */
	private int mLayoutTop;
	private LinearLayout mLayout;
	/**
	 * Set by startDrag and cleared on the first up, so drop runs at most once per drag.
	 */
	private boolean mShouldDrop;
	private View mOriginator;

	private final int[] mDropCoordinates = new int[2];

	/**
	 * Pixels added to the view's width when building the drag bitmap; the height is scaled by the
	 * same factor.
	 */
	private static final float DRAG_SCALE = 24f;
	private static final int ANIMATION_SCALE_UP_DURATION = 110;

	/**
	 * Width in pixels of the strips at the left and right edges where a drag asks for edge
	 * scrolling.
	 */
	private static final int SCROLL_ZONE = 40;
	public static int DRAG_ACTION_VIEW = 0;
	public static int DRAG_ACTION_TOOLBUTTON = 1;
	public static int SLIP_ACTIONLEFT = 0;
	public static int SLIP_ACTIONRIGHT = 1;
	public static int SCROLL_BOTTOM = 0;
	public static int SCROLL_UP = 1;
	public static int SCROLL_DOWN = 2;
	public static int SCROLL_STOP = 3;
	public static int SCROLL_TOP = 4;
	public static int SCROLL_PIXEL = 5;

	private HorizontalScrollView mScrollView;

	private int mScrollState = 0;
	private static final int SCROLL_DELAY = 600;

	private static final int SCROLL_OUTSIDE_ZONE = 0;
	private static final int SCROLL_WAITING_IN_ZONE = 1;
	private static final int SCROLL_LEFT = 0;

	private static final int SCROLL_RIGHT = 1;

	private static final int ANIMATION_STATE_STARTING = 1;
	private static final int ANIMATION_STATE_RUNNING = 2;
	private static final int ANIMATION_STATE_DONE = 3;

	private static final int ANIMATION_TYPE_SCALE = 1;
	private int mAnimationState = ANIMATION_STATE_DONE;
	private int mAnimationDuration;
	private float mAnimationFrom;
	private float mAnimationTo;
	private long mAnimationStartTime;
	private int mAnimationType;
	private static final int INVALID_POINTER = -1;
	private VelocityTracker mVelocityTracker;
	private Handler mHandler;
	int num = 0;
	int slipAction = -1;
	private int mDragAction;
	/**
	 * Static, so the last reordered index is shared by all instances; each drag starts at -2,
	 * which never equals a real index or the -1 returned for an empty layout.
	 */
	static int oldPosition = -2;
	private int mScrollViewPadding;
	/**
	 * Distance from the finger to the dragged view's right edge, so x plus this value is that edge
	 * during a move.
	 */
	private float mTouchOffsetXRight;

	/**
	 * Only a red rounded stroke paint is set up here; the views to drag within come from
	 * setLayout, setScrollView and setHandler.
	 */
	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		Canvas canvas = new Canvas();
		final ViewConfiguration configuration = ViewConfiguration
				.get(mContext);

		final int scroteSolp = configuration.getScaledTouchSlop();
	}

	/**
	 * Only requests a redraw and reports false; the reordering has already happened during the
	 * moves.
	 */
	private boolean drop(float x, float y, int touchPath) {

		invalidate();
		return false;
	}

	/**
	 * Undoes startDrag: recycles the snapshot, shows the original again for DRAG_ACTION_VIEW, and
	 * gives focus back to any view that is not an EditText. The handler message goes out on every
	 * call, whether or not a drag was active, and onInterceptTouchEvent calls this on every up or
	 * cancel.
	 */
	private void endDrag() {
		if (mDragging) {
			mDragging = false;
			if (mDragBitmap != null) {
				mDragBitmap.recycle();
			}
			if (mOriginator != null) {
				mOriginator.setFocusableInTouchMode(true);
				if (mDragAction == DRAG_ACTION_VIEW) {
					mOriginator.setVisibility(View.VISIBLE);
					if (mOriginator instanceof EditText) {

					} else {
						mOriginator.setFocusable(true);
						mOriginator.requestFocus();
					}
				}
				if (mOriginator instanceof EditText) {

				} else {
					mOriginator.setFocusable(true);
					mOriginator.requestFocus();
				}
			}
		}
		if(this.mHandler != null) {
			mHandler.sendEmptyMessage(5);
		}

	}

	/**
	 * selectY holds the touch x in mLayout's coordinates: the screen x plus the horizontal scroll,
	 * minus the scroll view padding. selectX holds the y minus mLayoutTop. A down event outside
	 * the layout's bounds asks MergeActivity to leave delete mode, so the context must be that
	 * activity.
	 */
	private void isTouchScrollView(float x, float y) {

		int selectX = (int) y - mLayoutTop;
		int selectY = (int) x + mScrollView.getScrollX() - mScrollViewPadding;

		Rect rect = new Rect();
		rect.set(mLayout.getLeft(), mLayout.getTop(), mLayout.getRight(),
				mLayout.getBottom());
		boolean inner = rect.contains(selectY, selectX);
		if (!inner) {

			((MergeActivity) mContext).exitDeleteMode();

		}
	}

	/**
	 * The child is found by id; if no child matches, index is count.
	 */
	public void changeOfPos(View child, int pos) {

		int count = mLayout.getChildCount();

		int index = count;
		for (int i = 0; i < count; i++) {
			View child2 = mLayout.getChildAt(i);
			if (child.getId() == child2.getId()) {
				index = i;
				break;
			}
		}

		// placeholder keeps the old slot while the child is re-inserted
		TextView textView = new TextView(mContext);
		textView.setWidth(child.getWidth());
		// A pos past the end appends the child and a negative pos puts it first. Otherwise a
		// placeholder holds the old slot while the child is re-inserted at pos + 1. Example with
		// [A,B,C,D], moving B to pos 2: removing B gives [A,C,D], the placeholder gives [A,P,C,D],
		// B at 3 gives [A,P,C,B,D], and removing P leaves [A,C,B,D], so B sits at index 2.
		if (pos >= count) {
			mLayout.removeView(child);

			mLayout.addView(child);

		} else if (pos < 0) {
			mLayout.removeView(child);
			mLayout.addView(child, 0);
		} else {
			mLayout.removeView(child);

			mLayout.addView(textView, index);

			mLayout.addView(child, pos + 1);
			mLayout.removeView(textView);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		super.dispatchDraw(canvas);
		if (mDragging && mDragBitmap != null) {

			// The clock starts on the first frame drawn after startDrag rather than in startDrag
			// itself.
			if (mAnimationState == ANIMATION_STATE_STARTING) {
				mAnimationStartTime = SystemClock.uptimeMillis();
				mAnimationState = ANIMATION_STATE_RUNNING;
			}
			if (mAnimationState == ANIMATION_STATE_RUNNING) {
				// Progress runs from 0 to 1 over mAnimationDuration ms and is clamped below, so
				// the scale goes from mAnimationFrom up to 1. At 55 of 110 ms the progress is 0.5.
				float percentComplete = (float) (SystemClock.uptimeMillis() - mAnimationStartTime)
						/ mAnimationDuration;
				if (percentComplete >= 1.0f) {
					mAnimationState = ANIMATION_STATE_DONE;
				}

				float interpolatedValue = Math.min(percentComplete, 1.0f)
						* (mAnimationTo - mAnimationFrom) + mAnimationFrom;
				switch (mAnimationType) {
				case ANIMATION_TYPE_SCALE:
					Bitmap bitmap = mDragBitmap;
					canvas.save();
					canvas.translate(getScrollX() + mLastMotionX
							- mTouchOffsetX - mBitmapOffsetX, getScrollY()
							+ mLastMotionY - mTouchOffsetY - mBitmapOffsetY);
					// Shifts by half the width and height not yet grown, so the shrunken bitmap
					// stays centred. With a 224 px bitmap at scale 0.893 the shift is about 12 px,
					// which lines it up with the original 200 px view.
					canvas.translate((bitmap.getWidth() * (1.0f - interpolatedValue)) / 2,
							(bitmap.getHeight() * (1.0f - interpolatedValue)) / 2);
					canvas.scale(interpolatedValue, interpolatedValue);

					canvas.drawBitmap(bitmap, 0, 0, mDragPaint);
					canvas.restore();
					break;

				}
			} else {
				canvas.drawBitmap(mDragBitmap, getScrollX() + mLastMotionX
						- mTouchOffsetX - mBitmapOffsetX, getScrollY()
						+ mLastMotionY - mTouchOffsetY - mBitmapOffsetY,
						mDragPaint);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event is swallowed while a drag is active.
		if (mDragging)
			return true;
		else
			return super.dispatchKeyEvent(event);
	}

	/**
	 * Only children 0 to count-2 are hit-tested, in mLayout's coordinates, and any miss falls
	 * through to the last index. An empty layout gives -1.
	 */
	public int getPositionByView(int x, int y) {
		int count = mLayout.getChildCount();
		int i;

		for (i = 0; i < count - 1; i++) {
			View child = mLayout.getChildAt(i);

			Rect r = new Rect();

			r.set(child.getLeft(), child.getTop(), child.getRight(),
					child.getBottom());
			if (r.contains(x, y)) {
				return i;
			}
		}
		// no other child contains the point: fall back to the last index
		return count - 1;
	}

	public boolean isScrollLeft() {
		return (mScrollView.getScrollX() == 0);
	}

	public boolean isScrollRight() {
		// canScrollHorizontally(1) is false once the scroll view can move no further to the right.
		return !mScrollView.canScrollHorizontally(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			Rect layoutRect = new Rect();
			mLayout.getGlobalVisibleRect(layoutRect);
			// The layout's global top minus this view's window y gives the layout top relative to
			// this view. With a layout at 300 and this view at 100, mLayoutTop is 200, and a touch
			// at y 250 lands at 50 inside the layout.
			mLayoutTop = layoutRect.top;
			int[] rvLocationInWindow = new int[2];
			getLocationInWindow(rvLocationInWindow);
			int t = rvLocationInWindow[1];
			if (t > 0) {
				mLayoutTop -= t;
			}
			isTouchScrollView(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mShouldDrop) {
				mShouldDrop = false;
				invalidate();
			}
			endDrag();
			break;
		}
		// Intercepts only while a drag is active, so normal touches still reach the children until
		// startDrag runs.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (mDragging) {
			final int action = ev.getAction();
			float x = ev.getX();
			float y = ev.getY();
			int slip = 0;
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(ev);
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				mLastMotionY = y;
				int pointerId = ev.getPointerId(0);

				// Records whether the down event lands in an edge zone.
				if (x < SCROLL_ZONE) {
					mScrollState = SCROLL_WAITING_IN_ZONE;
				} else if (x > getWidth() - SCROLL_ZONE) {
					mScrollState = SCROLL_WAITING_IN_ZONE;
				} else {
					mScrollState = SCROLL_OUTSIDE_ZONE;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				final int scrollX = getScrollX();
				final int scrollY = getScrollY();

				final float mX = mTouchOffsetX;

				final float mY = mTouchOffsetY;

				final int mL = mBitmapOffsetX;

				final int mT = mBitmapOffsetY;

				final int left = (int) (scrollX + mLastMotionX - mX - mL);
				final int top = (int) (scrollY + mLastMotionY - mY - mT);
				final Bitmap bitmap = mDragBitmap;
				final int bitmapWidth = bitmap.getWidth();
				final int bitmapHeight = bitmap.getHeight();

				final Rect rect = mRect;

				// The redraw area is the union of the old and the new bitmap rectangles, each
				// grown by 1 px, so the trail of the old image is erased without redrawing the
				// whole view.
				rect.set(left - 1, top - 1, left + bitmapWidth + 1, top
						+ bitmapHeight + 1);
				final int newX = (int) (scrollX + x - mX - mL);
				final int newY = (int) (scrollY + y - mY - mT);

				rect.union(newX - 1, newY - 1, newX + bitmapWidth + 1, newY
						+ bitmapHeight + 1);

				invalidate(rect);
				int newPos = (int) y;
				int newPos2 = (int) x;

				// Edge scrolling is flagged only when the bitmap's left edge is within SCROLL_ZONE
				// of the left and the scroll view is not already at its start. The right side uses
				// the view's right edge and whether it can still scroll right.
				if (x - mTouchOffsetX - mL <= SCROLL_ZONE && !isScrollLeft()) {
					slipAction = SLIP_ACTIONLEFT;
					slip = 1;
				} else if (mTouchOffsetXRight + x + mL > getWidth()
						- SCROLL_ZONE && !isScrollRight()) {
					slipAction = SLIP_ACTIONRIGHT;
					slip = 1;
				}

				int selectX = (int) y - mLayoutTop;
				int selectY = (int) x + mScrollView.getScrollX()
						- mScrollViewPadding;

				mLastMotionX = x;
				mLastMotionY = y;
				// When no edge scroll is pending, a view drag compares the finger with the
				// original's bounds to pick a direction. updateView does nothing while slipAction
				// is still -1, its value until a direction is first set.
				if (x > 0) {
					int le = mOriginator.getLeft();
					int ri = mOriginator.getLeft() + mOriginator.getWidth();
					if (mDragAction == DRAG_ACTION_VIEW && slip == 0) {
						if (le > selectY) {
							slip = 0;
							slipAction = SLIP_ACTIONLEFT;
						} else if (ri < selectY) {
							slip = 0;
							slipAction = SLIP_ACTIONRIGHT;
						}
					}
					updateView(mOriginator, selectY, selectX, slipAction,
							mDragAction);
				}

				break;
			case MotionEvent.ACTION_UP:
				mLastMotionX = x;
				if (mShouldDrop) {
					int dropY = (int) mLastMotionY;
					// drop receives raw screen coordinates.
					drop(ev.getRawX(), ev.getRawY(), dropY);
					mShouldDrop = false;
				}
				endDrag();
				break;

			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
			}
			return true;
		}
		return false;
	}

	public void setHandler(Handler mhandler) {
		this.mHandler = mhandler;
	}
	
	public void setLayout(LinearLayout linearLayout) {
		mLayout = linearLayout;
	}

	public void setScrollView(HorizontalScrollView srollView) {
		mScrollView = srollView;
	}

	/**
	 * Expects mLastMotionX/Y from the preceding down event: offsetDescendantRectToMyCoords turns r
	 * into the originator's top-left in this view's coordinates, and the touch offsets are
	 * measured from that corner.
	 */
	public void startDrag(View originator, Object source, int dragAction) {
		mDragAction = dragAction;
		mScrollViewPadding = (int) getResources().getDimension(
				R.dimen.merge_scroll_view_padding);
		Rect r = mDragRect;
		r.set(originator.getScrollX(), originator.getScrollY(), 0, 0);
		offsetDescendantRectToMyCoords(originator, r);

		mTouchOffsetX = mLastMotionX - r.left;
		mTouchOffsetY = mLastMotionY - r.top;

		mTouchOffsetXRight = originator.getWidth() - mTouchOffsetX;

		originator.setFocusableInTouchMode(true);
		originator.setFocusable(true);

		originator.requestFocus();
		originator.setPressed(false);
		final boolean willNotCache = originator.willNotCacheDrawing();

		originator.setWillNotCacheDrawing(false);
		final int color = originator.getDrawingCacheBackgroundColor();
		// The cache is rebuilt with a transparent background; if one with another background
		// already existed, it is destroyed first. Both settings are put back once the bitmap is
		// copied.
		originator.setDrawingCacheBackgroundColor(0);
		if (color != 0) {
			originator.destroyDrawingCache();
		}
		originator.buildDrawingCache();
		Bitmap b = originator.getDrawingCache();
		// If no drawing cache can be built, no drag starts.
		if (b != null) {
			int height;
			int width;
			mDragPaint = null;
			width = b.getWidth();
			height = b.getHeight();
			final Matrix matrix = new Matrix();
			final float scaleFactor = DRAG_SCALE;
			// Example: a 200 px wide view gives a scale of 224/200 = 1.12 and a starting animation
			// scale of about 0.893, so the first frame matches the view's real size.
			final float scale = (originator.getWidth() + scaleFactor)
					/ originator.getWidth();
			matrix.setScale(scale, scale);
			mAnimationTo = 1.0f;
			mAnimationFrom = 1.0f / scale;
			mAnimationDuration = ANIMATION_SCALE_UP_DURATION;
			mAnimationState = ANIMATION_STATE_STARTING;
			mAnimationType = ANIMATION_TYPE_SCALE;

			try {
				mDragBitmap = Bitmap.createBitmap(b, 0, 0, width, height,
						matrix, true);
			} // give up the drag if out of memory
			catch (OutOfMemoryError e) {
				// On an out-of-memory error no drag starts and mDragging stays false.
				return;
			}
			originator.destroyDrawingCache();
			originator.setWillNotCacheDrawing(willNotCache);
			originator.setDrawingCacheBackgroundColor(color);

			Bitmap bitmap = mDragBitmap;
			mBitmapOffsetX = (bitmap.getWidth() - width) / 2;
			mBitmapOffsetY = (bitmap.getHeight() - height) / 2;
			if (mDragAction == DRAG_ACTION_VIEW) {
				originator.setVisibility(View.INVISIBLE);
			}
			mDragging = true;
			mShouldDrop = true;
			// -2 never matches a position, so the first move can reorder.
			oldPosition = -2;
			mOriginator = originator;
			invalidate();
		}

	}

	/**
	 * x and y are already in mLayout's coordinates. A view drag ignores points left of, right of
	 * or below the layout. Reordering is skipped when the index is unchanged since the last move
	 * or is the last child, which is also getPositionByView's fallback for a miss.
	 */
	public void updateView(View child, int x, int y, int slip, int dragAction) {

		if (dragAction != -1 && slip != -1) {
			if (dragAction == DRAG_ACTION_VIEW) {
				if (x < 0 || x > mLayout.getWidth()
						|| y > mLayout.getHeight()) {
					return;
				}

			}
			int pos = getPositionByView(x, y);

			if (pos == oldPosition
					|| (pos == mLayout.getChildCount() - 1)) {

				return;
			}

			oldPosition = pos;
			changeOfPos(child, pos);

		}

		return;

	}

}
