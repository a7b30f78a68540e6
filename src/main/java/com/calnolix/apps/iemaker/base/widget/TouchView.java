package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;

/**
 * The page view of the course editor and player: the zoomable page picture of BaseTouchView with
 * a PaintView on top, whose strokes go to the recorder and the share-play viewers.
 */
public class TouchView extends BaseTouchView {

	/** Asked on each touch down; false hands the gesture to the views on the page, not the pen. */
	public interface DownEventHandle {
		public boolean onDownEvent(float x, float y);
	}

	/** Told the view's size after each layout. */
	public interface TouchViewLayoutFinishListener {
		public void onLayoutFinish(int w, int h);
	}

	TouchViewLayoutFinishListener mLayoutFinishListener = null;
	private DownEventHandle mDownEventHandle = null;
	private boolean mTouchable = true;
	private boolean mPenBlocked = false;
	private OnClickListener mPageClickListener = null;
	private float mDownX, mDownY;

	public TouchView(Context context) {
		this(context, null);
	}

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		removeView(mPaintView);
		mPaintView = new PaintView(context);
		addView(mPaintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setLayoutFinishListener(TouchViewLayoutFinishListener listener) {
		mLayoutFinishListener = listener;
	}

	public void setDownEventHandle(DownEventHandle handle) {
		mDownEventHandle = handle;
	}

	public boolean isAlreadyLayout() {
		return mbLayoutOK;
	}

	public void setRecorder(LessonRecorder recorder) {
		((PaintView) mPaintView).setRecorder(recorder);
	}

	public void setShareManager(ShareManager manager) {
		((PaintView) mPaintView).setShareManaget(manager);
	}

	public void setTouchable(boolean touchable) {
		mTouchable = touchable;
	}

	@Override
	public PaintView getPaintView() {
		return (PaintView) mPaintView;
	}

	/** Told of a tap on the page, with its touch event. */
	public void setOnClickListener(OnClickListener listener) {
		mPageClickListener = listener;
	}

	public void setCanvasRatio(float ratio) {
		mPaintView.setCanvasRatio(ratio);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		post(new LayoutFinishRunner(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!mTouchable) {
			return true;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
			mDownY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && mPageClickListener != null
				&& Math.abs(event.getX() - mDownX) < 10 && Math.abs(event.getY() - mDownY) < 10) {
			mPageClickListener.onClick(this, event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mPenBlocked = mDownEventHandle != null
					&& !mDownEventHandle.onDownEvent(event.getX(), event.getY());
		}
		if (!mPenBlocked) {
			return super.dispatchTouchEvent(event);
		}
		// the pen sits on top: hand the gesture to the topmost other view under the finger
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child == mPaintView || child.getVisibility() != View.VISIBLE) {
				continue;
			}
			float x = event.getX() + getScrollX() - child.getLeft();
			float y = event.getY() + getScrollY() - child.getTop();
			if (x >= 0 && y >= 0 && x < child.getWidth() && y < child.getHeight()) {
				MotionEvent e = MotionEvent.obtain(event);
				e.setLocation(x, y);
				boolean handled = child.dispatchTouchEvent(e);
				e.recycle();
				if (handled) {
					return true;
				}
			}
		}
		return true;
	}
}
