/*
 * Gesture callbacks for a Textbox where only a single tap has an effect. A tap raises the state by
 * one only while it is below 1, so it moves state 0 to 1 and leaves higher states as they are.
 * Every other callback returns false or does nothing.
 */
package com.calnolix.apps.base.pagechild;

import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;

public class TextboxGestureListener implements OnGestureListener{
	final Textbox textbox;
	public TextboxGestureListener(Textbox textbox){
		this.textbox = textbox;
	}
	public boolean onDown(MotionEvent e){
		return false;
	}
	public boolean onSingleTapUp(MotionEvent e){	
		if (textbox.mState<1){	
			textbox.setState(textbox.mState+1);
		}
		return false;	
	}
	public void onShowPress(MotionEvent e){


	}
	public void onLongPress(MotionEvent e){


	}	
	public boolean onScroll(MotionEvent e1, MotionEvent e2, 
			float distanceX, float distanceY){

		return false;
	}
	public boolean onFling(MotionEvent e1, MotionEvent e2, 
			float velocityX, float velocityY){

		return false;
	}	
}
