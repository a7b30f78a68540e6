/*
 * Drags an AudioBox with the finger. On press it records the raw screen point, clears the moved
 * flag and focuses the box. On each move beyond the touch slop it passes the new and previous
 * points to handleMove and makes the new point the base. Raw coordinates are screen-relative, so
 * they do not shift as the box itself moves.
 */
package com.calnolix.apps.iemaker.base.child;

import android.view.MotionEvent;
import android.view.View;

class AudioBoxTouchListener implements View.OnTouchListener {
    final AudioBox audioBox;
    
    AudioBoxTouchListener(AudioBox imagebox) {
        audioBox = imagebox;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        int curX = (int)event.getRawX();
        int curY = (int)event.getRawY();
        switch(action) {
            case MotionEvent.ACTION_DOWN: {
                audioBox.mBaseX = curX;
                audioBox.mBaseY = curY;
                audioBox.mbPosChg = false;
                audioBox.setState(Child.STATE_FOCUS);
                break;
            }
            case MotionEvent.ACTION_UP:{
                audioBox.mbPosChg = false;
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // The base only advances once the slop is passed, so small motions add up; e.g.
                // with slop 8 and base (100,100), (105,104) does nothing but (105,110) moves.
                if(Math.abs(curX-audioBox.mBaseX)>audioBox.mTouchSlop||Math.abs(curY-audioBox.mBaseY)>audioBox.mTouchSlop) {
                    audioBox.mbPosChg = true;
                    audioBox.handleMove(curX, curY, audioBox.mBaseX, audioBox.mBaseY);
                    audioBox.mBaseX = curX;
                    audioBox.mBaseY = curY;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:{
                break;
            }
            default:{
                break;
            }
        }
        return true;
    }
}
