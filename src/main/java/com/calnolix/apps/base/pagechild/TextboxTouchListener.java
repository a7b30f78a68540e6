/*
 * Turns raw touch events on a textbox view into drag moves. A press records the start point and
 * puts the textbox in state 1. Each move past the touch slop calls handleMove with the new and
 * previous points, then makes the new point the base. Only moves past the slop and the release
 * that ends a drag are consumed, so plain taps still reach the view's own handling.
 */
package com.calnolix.apps.base.pagechild;

import android.view.MotionEvent;
import android.view.View;

import com.calnolix.apps.base.SlideUtils;

class TextboxTouchListener implements View.OnTouchListener {

	final TextboxNew textbox;

	TextboxTouchListener(TextboxNew srec) {
		textbox = srec;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

        boolean bDone = true;
        int action = event.getAction();
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			SlideUtils.logDebug( textbox.Tag, "onTouch down");
			textbox.mBaseX = rawX;
			textbox.mBaseY = rawY;
			textbox.mbPosChg = false;
			textbox.mbMove = false;
			textbox.setState(1);
            // Not consumed, so the view's own press and click handling still runs.
            bDone = false;
            break;
		}
		case MotionEvent.ACTION_UP: {
			textbox.mbPosChg = false;
            // Consuming the release after a drag keeps the view from also treating it as a click.
            bDone = textbox.mbMove;
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			if (textbox.mState == 1 ) {
                // With slop 8 and base (100,100), (105,103) is ignored and keeps the base, while
                // (110,100) calls handleMove(110,100,100,100).
                if(Math.abs(rawX - textbox.mBaseX) > textbox.mTouchSlop
                    || Math.abs(rawY - textbox.mBaseY) > textbox.mTouchSlop) {
                    textbox.mbPosChg = true;
                    textbox.handleMove(rawX, rawY, textbox.mBaseX, textbox.mBaseY);
                    textbox.mBaseX = rawX;
                    textbox.mBaseY = rawY;
                    textbox.mbMove = true;
                    bDone = true;
                }else {
                    bDone =false;
                }
			}else {
                bDone =false;
            }
			break;
		}
		default:
			bDone = false;
			break;
		}
		return bDone;
	}

}
