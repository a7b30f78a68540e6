/*
 * Uses the same touch tracking as the image box drag listener. The differences are that a press
 * puts the box into state 1 and that moves go to handleMove instead of handleDrag.
 */
package com.calnolix.apps.base.pagechild;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ImageboxMoveListener implements OnTouchListener {
	final Imagebox imagebox;
	ImageboxMoveListener(Imagebox imagebox){
		this.imagebox = imagebox;
	}
	public boolean onTouch(View v, MotionEvent event){
		int x =(int)event.getRawX();
		int y =(int)event.getRawY();
		final int action = event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			imagebox.mBaseX = x;
			imagebox.mBaseY = y;
			imagebox.mbPosChg = false;	
			// The state changes on the first touch, so a tap with no movement still puts the box
			// into state 1.
			imagebox.setState(1);
			break;		
		case MotionEvent.ACTION_UP:
			imagebox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Slop check and base update work as in the drag listener: handleMove gets the current
			// raw point and the previous one.
			if(Math.abs(x - imagebox.mBaseX) > imagebox.mTouchSlop || Math.abs(y - imagebox.mBaseY) > imagebox.mTouchSlop) {
				
				imagebox.mbPosChg = true;
				imagebox.handleMove(x, y, imagebox.mBaseX, imagebox.mBaseY);
				imagebox.mBaseX = x;  
				imagebox.mBaseY = y;
			}
			break;
		default:
			break;				
		}
		return true;
	}
}
