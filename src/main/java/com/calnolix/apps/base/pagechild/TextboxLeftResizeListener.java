/*
 * Resizes a Textbox from its left edge. It changes the width of the inner base layout, moves the
 * box's left margin by the same amount, and reports the change on release if the box changed.
 */
package com.calnolix.apps.base.pagechild;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class TextboxLeftResizeListener implements OnTouchListener {
	final Textbox textbox;
	TextboxLeftResizeListener(Textbox textbox){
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
			// The listener is told only if a move passed the slop during this gesture.
			if(this.textbox.mPositionChangeListener!=null&&this.textbox.mbPosChg){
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
				int oldwidth = textbox.mBaseLayout.getWidth();
				// Dragging left makes the box wider. For example, moving from base x 300 to 280
				// adds 20 pixels to the measured width.
				int newwidth = oldwidth + (textbox.mBaseX - x);
				// The width never falls below mMinWidth; any result at or below it is replaced by
				// the minimum.
				if(newwidth>this.textbox.mMinWidth){
					lp.width = newwidth;
				}else{
					lp.width = this.textbox.mMinWidth;
				}
				textbox.mBaseLayout.setLayoutParams(lp);				
				lp =  textbox.getLayoutParams();
				if(lp!=null){
					// The shift uses the width actually applied, so a clamped resize moves the box
					// only by the clamped amount. For example, width 200, a requested 150 and a
					// minimum of 180 move the margin right by 20.
					RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)lp;
					// The left margin shifts by the width change, so the right edge stays where it was.
					lp2.setMargins(lp2.leftMargin + oldwidth - textbox.mBaseLayout.getLayoutParams().width,lp2.topMargin, 0,0);
					textbox.setLayoutParams(lp2);
				}				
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
