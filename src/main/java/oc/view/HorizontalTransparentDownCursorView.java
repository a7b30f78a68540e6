/*
 * Draws a filled band with a downward-pointing transparent notch at a horizontal cursor position,
 * and slides the notch to each new target. Setting a position starts a 0-to-1 float animation.
 * Each step, TransparentCursorRunnable posts to the UI thread, shrinks the remaining gap, rebuilds
 * the path and invalidates. Resizing the view also rebuilds the path.
 */
package oc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import oc.animation.FloatAnimator;

/**
 * Implementação básica de um cursor. Ela pode ser utilizada em sequência a partir da aplicação de métodos set() para
 * a atualização da interface.
 */
public class HorizontalTransparentDownCursorView extends View {
	
	protected int mWidth, mHeight;
	
	protected Path mPath;
	protected int mTargetCursor;
	protected int mCurrentCursor;
	protected float mCursorDifference;
	
	protected FloatAnimator mCursorAnimationTL;
	protected final Runnable mCursorAnimationOnActive = new TransparentCursorRunnable(this);
	
	protected Paint mPaint;
	
	public HorizontalTransparentDownCursorView(Context context) {
		super(context);
		
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xFF000000);
	
		mPath = new Path();

		// The notch starts at x = -100, left of the view, until a position is set.
		mTargetCursor = -100;
		mCurrentCursor = -100;
		mCursorDifference = 0f;
		
		mCursorAnimationTL = new FloatAnimator(false);
	}
	
	/**
	 * Builds two shapes that leave a triangle open between them. With h=20 and the cursor at 100,
	 * the gap spans 80..120 along the top and closes at 100 along the bottom.
	 */
	final void preparePath(int w, int h){
		mPath.reset();

		mPath.moveTo(0, 0);
		mPath.lineTo(mCurrentCursor - h, 0);
		mPath.lineTo(mCurrentCursor, h);
		mPath.lineTo(0,h);
		mPath.lineTo(0,0);
		
		mPath.moveTo(w, 0);
		mPath.lineTo(mCurrentCursor + h, 0);
		mPath.lineTo(mCurrentCursor, h);
		mPath.lineTo(w, h);
		mPath.lineTo(w, 0);
	}
	
	private void startCursorAnimation() {
		mCursorAnimationTL.cancel();
		
		// The gap is fixed when the animation starts, and the runnable shrinks it on each step.
		mCursorDifference = mTargetCursor - mCurrentCursor;
		// The duration is twice the gap in ms, clamped to 300..1000; a 700 px move gives 1400,
		// which is cut to 1000.
		int d = Math.abs((int)(2.0f * mCursorDifference));
		
		if(d > 1000) {
			d = 1000;
		} else if(d < 300){
			d = 300;
		}
		
		mCursorAnimationTL.start(0f, 1f, d, 
				60, mCursorAnimationOnActive, null);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		canvas.drawPath(mPath, mPaint);
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		preparePath(mWidth, mHeight);
	}
	
	public void setCursorBackgroundColor(int color){
		if(mPaint != null){
			mPaint.setColor(color);
		}
	}
	
	public void setCursorPosition(int targetCursor){
		mTargetCursor = targetCursor;
		startCursorAnimation();
	}
}
