/*
 * Touch handler for dragging the left edge of a Textbox: moving left widens the base layout and
 * moving right narrows it down to the minimum width. The left margin shifts by the same amount, so
 * the right edge stays where it was. On up after a real drag, it reports left, top, width and
 * WRAP_CONTENT height to the position listener.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class TextboxWidthDragListener implements View.OnTouchListener {

	final Textbox textbox;
	
	TextboxWidthDragListener(Textbox box) {
		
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
			/*
			 * send message and record
			 */
			if (textbox.mPositionChangeListener != null) {

				// Without a move past the slop nothing is reported.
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
			
			if (Math.abs(X - textbox.mBaseX) > textbox.mTouchSlop) {
				
				textbox.mbPosChg = true;
				
				final ViewGroup.LayoutParams layout = textbox.mBaseLayout.getLayoutParams();
				
				// The sign is the reverse of the resize listener's: a move from base X 300 to 280
				// widens a 200 pixel layout to 220.
				final int w = textbox.mBaseLayout.getWidth() + (textbox.mBaseX - X);
				if (w > textbox.mMinWidth) {
					
					layout.width = w;
				}else {
					
					layout.width = textbox.mMinWidth;
				}
				
				textbox.mBaseLayout.setLayoutParams(layout);

				{
					/*
					 * change the left margin and not change the width 
					 */
					final RelativeLayout.LayoutParams textboxParams = (RelativeLayout.LayoutParams)textbox.getLayoutParams();

					// getWidth still returns the width from the last layout pass, so layout.width
					// minus it is the change; e.g. left 50 and width 200 growing to 220 give left
					// 30, keeping the right edge at 250.
					if (textboxParams != null)
					{
						// The left margin moves by the width change so the right edge stays put,
						// and the right and bottom margins are reset to 0.
						textboxParams.setMargins(textboxParams.leftMargin - (layout.width - textbox.mBaseLayout.getWidth()), textboxParams.topMargin, 0, 0);
						textbox.setLayoutParams(textboxParams);
					}
					
				}
				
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
