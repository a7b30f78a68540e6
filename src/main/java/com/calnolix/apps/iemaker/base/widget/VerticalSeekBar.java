/*
 * A SeekBar laid out, drawn and touched vertically. Its width and height are swapped in measuring
 * and in size changes, and the canvas is rotated so the horizontal bar is drawn upright. A touch's
 * Y position sets the progress, with the top end at the maximum.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and then shifting by -height brings the horizontal drawing back inside
        // the view's bounds.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
	}

	@Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measures with the specs swapped, and the result is swapped back to fit
        // the vertical orientation.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    if (!isEnabled()) {
	        return false;
	    }

	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        case MotionEvent.ACTION_MOVE:
	        case MotionEvent.ACTION_UP:
	            // Y is measured from the top, so with a max of 100 and a height of 500, a touch at
	            // y=125 gives 100 - 25 = 75, and out-of-range results are clamped by ProgressBar.
	            setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
	            break;

	        case MotionEvent.ACTION_CANCEL:
	            break;
	    }
	    // Every event, including a cancel, is consumed while the view is enabled.
	    return true;
	}
	
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The swapped size update runs again so the superclass recomputes its drawing from the new
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
