/*
 * Touch handler that moves an Imagebox: it stores the raw down point in the box's base fields and
 * calls handleMove with the current and previous points whenever the finger has gone past the
 * touch slop on either axis. Every event is consumed, and the moved flag is cleared on down and
 * up.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.MotionEvent;
import android.view.View;

class ImageboxMoveListener implements View.OnTouchListener {

	final Imagebox imagebox;
	
	ImageboxMoveListener(Imagebox box) {
		
		imagebox = box;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {

		final int X = (int)me.getRawX();
		final int Y = (int)me.getRawY();
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			imagebox.mBaseX = X;
			imagebox.mBaseY = Y;
			imagebox.mbPosChg = false;
			// Touching the box focuses it before any movement.
			imagebox.setState(Child.STATE_FOCUS);
			break;
		case MotionEvent.ACTION_UP:
			
			imagebox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_MOVE:
			
			if (Math.abs(X - imagebox.mBaseX) > imagebox.mTouchSlop || Math.abs(Y - imagebox.mBaseY) > imagebox.mTouchSlop) {
				
				imagebox.mbPosChg = true;
				// Rebasing after each call means handleMove receives only the step since the last
				// accepted move, not the total drag.
				imagebox.handleMove(X, Y, imagebox.mBaseX, imagebox.mBaseY);
			
				imagebox.mBaseX = X;
				imagebox.mBaseY = Y;
			}
			break;
		}

		//used to block the bubble
		return true;		
	}
}
