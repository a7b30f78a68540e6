/*
 * Touch handler that turns finger movement into handleDrag calls on an Imagebox, sharing the box's
 * base point, moved flag and touch slop fields. Down sets the base point; each move past the slop
 * passes the current and base points and then rebases; up clears the flag. Every event is
 * consumed.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.MotionEvent;
import android.view.View;

class ImageboxDragListener implements View.OnTouchListener {

	final Imagebox imagebox;
	
	ImageboxDragListener(Imagebox box) {
		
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
			break;
		case MotionEvent.ACTION_UP:
			
			imagebox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_MOVE:
			
			// Example with slop 8 and base X 100: a move to 105 is ignored, while a move to 110
			// calls handleDrag with 110 and 100 and makes 110 the new base.
			if (Math.abs(X - imagebox.mBaseX) > imagebox.mTouchSlop || Math.abs(Y - imagebox.mBaseY) > imagebox.mTouchSlop) {
				
				imagebox.mbPosChg = true;
				imagebox.handleDrag(X, Y, imagebox.mBaseX, imagebox.mBaseY);
			
				imagebox.mBaseX = X;
				imagebox.mBaseY = Y;
			}
			break;
		}

		//used to block the bubble
		return true;		
	}
}
