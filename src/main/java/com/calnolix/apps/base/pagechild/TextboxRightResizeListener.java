/*
 * Resizes a Textbox from its right edge. It changes only the width of the inner base layout, so
 * the left margin stays where it is, and tells the position listener on release.
 */
package com.calnolix.apps.base.pagechild;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class TextboxRightResizeListener implements OnTouchListener {
	final Textbox textbox;
	TextboxRightResizeListener(Textbox textbox){
		this.textbox = textbox;
	}
	public boolean onTouch(View v, MotionEvent event){
		int x =(int)event.getRawX();
		final int action = event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			textbox.mBaseX = x;
			textbox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_UP:
			// The listener is told on every release, even when no move passed the slop, unlike in
			// the left-edge listener.
			if(this.textbox.mPositionChangeListener!=null){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.textbox.getLayoutParams();
				int left = lp.leftMargin;
				int top = lp.topMargin;
				int right = left + this.textbox.getWidth();
				this.textbox.mPositionChangeListener.onPositionChanged(this.textbox);
			}
			this.textbox.mbPosChg = false;
			break;		
		case MotionEvent.ACTION_MOVE:
			// Only horizontal movement is read, and the y value is ignored.
			if(Math.abs(x - textbox.mBaseX) > textbox.mTouchSlop) {			
				textbox.mbPosChg = true;				
				ViewGroup.LayoutParams lp = textbox.mBaseLayout.getLayoutParams();
				// Dragging right makes the box wider. For example, moving from base x 300 to 330
				// adds 30 pixels to the measured width.
				int newwidth = textbox.mBaseLayout.getWidth() + (x - textbox.mBaseX);
				// The width is clamped below at mMinWidth. For example, a width of 120 shrunk by
				// 50 with a minimum of 100 becomes 100.
				if(newwidth>this.textbox.mMinWidth){
					lp.width = newwidth;
				}else{
					lp.width = this.textbox.mMinWidth;
				}
				textbox.mBaseLayout.setLayoutParams(lp);				
				textbox.requestLayout();
				textbox.invalidate();
				textbox.mBaseX = x;
			}				
			break;
		default:
			break;				
		}
		return true;
	}
}
