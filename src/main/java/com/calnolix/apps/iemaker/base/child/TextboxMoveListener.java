/*
 * Touch handler that drags a focused Textbox by shifting its RelativeLayout left and top margins
 * with the finger, reading and writing the box's shared base point, moved flag and touch slop. On
 * up after a real move, it reports the new left, top and width, with WRAP_CONTENT as the height,
 * to the box's position listener.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class TextboxMoveListener implements View.OnTouchListener {

	final Textbox textbox;
	
	TextboxMoveListener(Textbox box) {
		
		textbox = box;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// Only a focused textbox can be moved. In other states the event is not consumed and
		// passes on.
		if (textbox.mState != Child.STATE_FOCUS) {

			return false;
		}

		final int X = (int)me.getRawX();
		final int Y = (int)me.getRawY();
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			textbox.mBaseX = X;
			textbox.mBaseY = Y;
			textbox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_UP:
			
			if (textbox.mPositionChangeListener != null) {

				// A tap that never moved past the slop reports nothing.
				if (textbox.mbPosChg) {
					final RelativeLayout.LayoutParams textboxParams = (RelativeLayout.LayoutParams)textbox.getLayoutParams();
					final int left = textboxParams.leftMargin;
					final int top = textboxParams.topMargin;
					final int width = textbox.getWidth();
					textbox.mPositionChangeListener.onPositionChanged(textbox, left, top, width, RelativeLayout.LayoutParams.WRAP_CONTENT);
				}
			}
			textbox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_MOVE:
			
			if (Math.abs(X - textbox.mBaseX) > textbox.mTouchSlop || Math.abs(Y - textbox.mBaseY) > textbox.mTouchSlop) {
				
				textbox.mbPosChg = true;
				
				final RelativeLayout.LayoutParams textboxParams = (RelativeLayout.LayoutParams)textbox.getLayoutParams();
				final int left = textboxParams.leftMargin;
				final int top = textboxParams.topMargin;

				int Xbase = textbox.mBaseX;
				int Ybase = textbox.mBaseY;
				// Example: left margin 40, base X 100 and finger at 130 give a new left margin of
				// 70; the base then becomes 130, so the next step adds only new movement.
				int x = left + (X - Xbase);
				int y = top + (Y - Ybase);	

				if (textboxParams != null)
				{
					// Right and bottom margins are reset to 0 on every step.
					textboxParams.setMargins(x, y, 0, 0);
					textbox.setLayoutParams(textboxParams);
				}

				// New margins take effect only after a layout pass, so a layout request and a
				// redraw follow.
				textbox.requestLayout();
				textbox.invalidate();
				
				textbox.mBaseX = X;
				textbox.mBaseY = Y;
			}
			break;
		}

		//used to block the bubble
		return true;		
	}
}
