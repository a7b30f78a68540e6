/*
 * Touch handler for horizontal resizing of a Textbox: moving right widens the box's base layout
 * and moving left narrows it, never below the box's minimum width. Only the raw X coordinate is
 * tracked, through the box's shared base and moved-flag fields.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class TextboxResizeListener implements View.OnTouchListener {

	final Textbox textbox;
	
	TextboxResizeListener(Textbox box) {
		
		textbox = box;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {

		final int X = (int)me.getRawX();
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			textbox.mBaseX = X;
			textbox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_UP:
			
			// Unlike the move and width-drag listeners, this reports the position on every up,
			// even when no resize happened.
			if (textbox.mPositionChangeListener != null) {

					final RelativeLayout.LayoutParams textboxParams = (RelativeLayout.LayoutParams)textbox.getLayoutParams();
					final int left = textboxParams.leftMargin;
					final int top = textboxParams.topMargin;
					final int width = textbox.getWidth();
					textbox.mPositionChangeListener.onPositionChanged(textbox, left, top, width, RelativeLayout.LayoutParams.WRAP_CONTENT);				
				
			}
			textbox.mbPosChg = false;
			break;
		case MotionEvent.ACTION_MOVE:
			
			if (Math.abs(X - textbox.mBaseX) > textbox.mTouchSlop) {
				
				textbox.mbPosChg = true;
				
				final ViewGroup.LayoutParams layout = textbox.mBaseLayout.getLayoutParams();
				
				// Example: width 200, base X 300 and finger at 350 give 250; with a minimum of
				// 220, a result of 180 would become 220.
				final int w = textbox.mBaseLayout.getWidth() + (X - textbox.mBaseX);
				if (w > textbox.mMinWidth) {
					
					layout.width = w;
				}else {
					
					layout.width = textbox.mMinWidth;
				}
				
				textbox.mBaseLayout.setLayoutParams(layout);

				textbox.requestLayout();
				textbox.invalidate();
				textbox.mBaseX = X;
			}
			break;
		}

		//used to block the bubble
		return true;		
	}
}
