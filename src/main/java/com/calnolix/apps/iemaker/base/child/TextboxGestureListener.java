/*
 * Gesture callbacks for a Textbox in which only a single tap acts: each tap raises the box's state
 * by one until it reaches 2, e.g. 0 to 1 to 2, after which further taps change nothing. Every
 * boolean callback returns false.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TextboxGestureListener implements GestureDetector.OnGestureListener {

	final Textbox textbox;
	
	public TextboxGestureListener(Textbox box) {
		
		textbox = box;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (textbox.mState < 2) {
			
			textbox.setState(textbox.mState + 1);
		}
		
		return false;
	}
}
