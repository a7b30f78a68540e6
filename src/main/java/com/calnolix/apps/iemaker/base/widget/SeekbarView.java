/*
 * Wraps a SeekBar in a FrameLayout and draws a dot on the track for each time point. initSeekBar
 * sets the total range and the time list, onSizeChanged records the width, and onDraw maps each
 * time to an x position. Half the thumb's width is used as side padding for the bar and as the
 * offset for the dots, so the dots line up with the track.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.calnolix.apps.resources2.ColorResources;
import com.calnolix.apps.resources2.DrawableResources;

import java.util.ArrayList;

public class SeekbarView extends FrameLayout {
	SeekBar mSeekbar;
	private Context mContext;
	private long mTotal;
	ArrayList<Long> mTimeList;
    int mSeekbarProgressWidth;
    int mSeekbarProgressPadding; 
    Handler mHandler = new SeekbarRedrawHandler(SeekbarView.this);
    
    OnSeekBarChangeListener mListener;
    
    public SeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }
    
    private void init(){
    	mTimeList=new ArrayList<Long>();
    	// A background lets this ViewGroup run onDraw, which layouts skip by default.
    	setBackgroundColor(Color.TRANSPARENT);
    	mSeekbar=new SeekBar(mContext);
    	Drawable drawable=getResources().getDrawable(DrawableResources.seekbar_progress);
        mSeekbar.setProgressDrawable(drawable);
        drawable=getResources().getDrawable(DrawableResources.slide_button);
        // Half the thumb width as padding keeps the thumb inside the view at both ends of the
        // range.
        mSeekbarProgressPadding=drawable.getIntrinsicWidth()/2;
        mSeekbar.setThumb(drawable);
        mSeekbar.setPadding(mSeekbarProgressPadding, 0, mSeekbarProgressPadding, 0);
        addView(mSeekbar,new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        mSeekbar.setOnSeekBarChangeListener(new SeekbarChangeListener(this));
    }
    
    public int getProgress(){
    	return mSeekbar.getProgress();
    }
    
    public void initSeekBar(long total , ArrayList<Long> timeList) {
    	this.mTotal=total;
    	// A null list keeps the current one, which on first use is the empty list from init.
    	if(timeList!=null)
    		mTimeList=timeList;
    	mSeekbar.setMax((int)mTotal);
    	// Posts message 0 to the redraw handler 200 ms later, in addition to the immediate
    	// invalidate.
    	mHandler.sendEmptyMessageDelayed(0, 200);
    	invalidate();
    }

    /*
     * 在播放bar上显示时间点
     * 
     * */
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// With no total, nothing is drawn, which also avoids dividing by zero.
    	if(mTotal>0){
			Paint myPaint = new Paint();
			myPaint.setAntiAlias(true);
			int color=getResources().getColor(ColorResources.point);
			myPaint.setColor(color);
			for(long l:mTimeList){
				// x = (width - 2 * padding) * time / total + padding; e.g. width 500, padding 10,
				// total 1000 and time 250 give 480 * 250 / 1000 + 10 = 130. Dots have radius 5 and
				// sit at the bar's vertical centre.
				canvas.drawCircle((mSeekbarProgressWidth-mSeekbarProgressPadding*2)*l/mTotal+mSeekbarProgressPadding, mSeekbar.getHeight()/2, 5, myPaint);
			}
    	}
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	// Only the width is kept, as the full view width that the dot formula uses.
    	mSeekbarProgressWidth=w;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener){
    	// Replaces any earlier listener; only one is held.
    	mListener=listener;
    }

    public void setProgress(int progress){
    	mSeekbar.setProgress(progress);
    }
    

	public interface OnSeekBarChangeListener{
	    	public void onStartTrackingTouch();
	    	public void onStopTrackingTouch(long progress);
	    }
}
