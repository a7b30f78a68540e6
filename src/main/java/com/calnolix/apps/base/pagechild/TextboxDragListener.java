/*
 * Moves a Textbox by changing its RelativeLayout margins as the finger moves, but only while the
 * box is in state 1. When the finger lifts, the position listener is told once.
 */
package com.calnolix.apps.base.pagechild;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;

class TextboxDragListener implements OnTouchListener {
	final Textbox textbox;
	TextboxDragListener(Textbox textbox){
		this.textbox = textbox;
	}
	public boolean onTouch(View v, MotionEvent event){
		boolean handled = false;
		// In any other state the event is not consumed, so other handlers can receive it.
		if(textbox.mState == 1){
			handled = true;
		}else{
			return handled;
		}
		int x =(int)event.getRawX();
		int y =(int)event.getRawY();
		final int action = event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			textbox.mBaseX = x;
			textbox.mBaseY = y;
			textbox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_UP:
			// The listener is told only if this gesture actually moved the box past the slop.
			if(this.textbox.mPositionChangeListener!=null&&this.textbox.mbPosChg){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.textbox.getLayoutParams();  
				int left = lp.leftMargin;
				int top = lp.topMargin;
				this.textbox.mPositionChangeListener.onPositionChanged(this.textbox);
			}
			this.textbox.mbPosChg = false;
			break;	
		case MotionEvent.ACTION_MOVE:
			if(Math.abs(x - textbox.mBaseX) > textbox.mTouchSlop || Math.abs(y - textbox.mBaseY) > textbox.mTouchSlop) {			
				textbox.mbPosChg = true;
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.textbox.getLayoutParams();  	
				int left = lp.leftMargin;
				int top = lp.topMargin;
				// The new margin is the old margin plus the finger's step since the last base
				// point. For example, left 50 and a move from x 200 to 215 gives 65.
				int newLeft = left + (x - this.textbox.mBaseX);
				int newTop = top + (y - this.textbox.mBaseY);
				
				if(lp!=null){
					// The right and bottom margins are set back to zero on each step.
					lp.setMargins(newLeft,newTop, 0,0);
					this.textbox.setLayoutParams(lp);
				}
				
				this.textbox.requestLayout();
				this.textbox.invalidate();
				textbox.mBaseX = x;
				textbox.mBaseY = y;
			}	
			break;
		default:
			break;				
		}
		return handled;
	}
}
