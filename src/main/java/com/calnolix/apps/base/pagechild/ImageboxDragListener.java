/*
 * Turns raw touch events into step-by-step drag calls on an image box. The last screen position is
 * stored on the box itself, and the moved flag is cleared on press and on release.
 */
package com.calnolix.apps.base.pagechild;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ImageboxDragListener implements OnTouchListener {
	final Imagebox imagebox;

	ImageboxDragListener(Imagebox imagebox) {
		this.imagebox = imagebox;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			imagebox.mBaseX = x;
			imagebox.mBaseY = y;
			imagebox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_UP:
			imagebox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only movement beyond the touch slop on either axis counts. The base point then moves
			// forward, so each handleDrag call gets only the step since the last one. For example,
			// base x 100 and finger x 112 with slop 8 gives a 12-pixel step.
			if (Math.abs(x - imagebox.mBaseX) > imagebox.mTouchSlop
					|| Math.abs(y - imagebox.mBaseY) > imagebox.mTouchSlop) {

				imagebox.mbPosChg = true;
				imagebox.handleDrag(x, y, imagebox.mBaseX, imagebox.mBaseY);
				imagebox.mBaseX = x;
				imagebox.mBaseY = y;
			}
			break;
		default:
			break;
		}
		// The event is always consumed, so the rest of the gesture keeps coming to this listener.
		return true;
	}

}
