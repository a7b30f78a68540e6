/*
 * Uses the same step-by-step touch tracking as the image box drag listener, applied to a
 * TextboxNew through its handleDrag method.
 */
package com.calnolix.apps.base.pagechild;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TextboxNewDragListener implements OnTouchListener {
	final TextboxNew textboxNew;
	TextboxNewDragListener(TextboxNew textboxNew){
		this.textboxNew = textboxNew;
	}
	public boolean onTouch(View v, MotionEvent event){
		int x =(int)event.getRawX();
		int y =(int)event.getRawY();
		final int action = event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			textboxNew.mBaseX = x;
			textboxNew.mBaseY = y;
			textboxNew.mbPosChg = false;
			break;
		case MotionEvent.ACTION_UP:
			textboxNew.mbPosChg = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a move beyond the slop on either axis counts. The base point then moves
			// forward, so handleDrag gets current and previous raw points one step apart.
			if(Math.abs(x - textboxNew.mBaseX) > textboxNew.mTouchSlop
					|| Math.abs(y - textboxNew.mBaseY) > textboxNew.mTouchSlop) {
				textboxNew.mbPosChg = true;
				textboxNew.handleDrag(x, y, textboxNew.mBaseX, textboxNew.mBaseY);
				textboxNew.mBaseX = x;
				textboxNew.mBaseY = y;
			}
			break;
		default:
			break;				
		}
		// The event is always consumed, so the whole gesture keeps coming to this listener.
		return true;
	}
}
