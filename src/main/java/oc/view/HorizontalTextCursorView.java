/*
 * Draws a text label centred on a horizontal cursor position and slides it to each new target.
 * Setting a position starts a 0-to-1 float animation. Each step runs TextCursorRunnable on the
 * animation's timer thread, which shrinks the remaining gap and calls postInvalidate. onDraw then
 * paints the text at the current x. Text size and baseline follow the view height.
 */
package oc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.view.View;

import oc.animation.FloatAnimator;

public class HorizontalTextCursorView extends View {
	
	protected int mWidth, mHeight;
	
	protected Path mPath;
	protected int mTargetCursor;
	protected int mCurrentCursor;
	protected float mCursorDifference;
	protected int mBaseLine;
	protected String mText = null;
	
	protected FloatAnimator mCursorAnimationTL;
	protected final Runnable mCursorAnimationOnActive = new TextCursorRunnable(this);
	
	protected Paint mPaint;
	
	public HorizontalTextCursorView(Context context) {
		super(context);
		
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(0.5f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setAntiAlias(true);
		mPaint.setShadowLayer(3, 2, 2, 0xFF000000);
	
		// The text starts at x = -100 until a first position is set.
		mTargetCursor = -100;
		mCurrentCursor = -100;
		mCursorDifference = 0f;
		
		// With no Handler, the steps run on the Timer thread, so the runnable has to request
		// redraws with postInvalidate.
		mCursorAnimationTL = new FloatAnimator(false);
	}
	
	private void startCursorAnimation() {
		mCursorAnimationTL.cancel();
		
		mCursorDifference = mTargetCursor - mCurrentCursor;
		// The duration is twice the gap in ms, clamped to 300..1000; for example, a 120 px move
		// gives 240, which is raised to 300.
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
		if(mText != null){
			canvas.drawText(mText, mCurrentCursor, mBaseLine, mPaint);
		}
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		mPaint.setTextSize(mHeight * 0.8f);
		FontMetrics metric = mPaint.getFontMetrics();
		
		// The font's top is negative above the baseline, so negating it puts the top of the text
		// at y = 0.
		mBaseLine = (int) (-metric.top);
	}
	
	public void setCursorBackgroundColor(int color){
		if(mPaint != null){
			mPaint.setColor(color);
		}
	}
	
	public void setCursorPosition(int targetCursor, String newText){
		mTargetCursor = targetCursor;
		mText = newText;
		startCursorAnimation();
	}
}
