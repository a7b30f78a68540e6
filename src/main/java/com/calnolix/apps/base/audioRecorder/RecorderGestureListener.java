/*
 * Turns gestures on a recorder into clicks on its image view: a single tap calls performClick and
 * a long press calls performLongClick, so the click listeners on that view do the real work. Down,
 * fling and scroll events return false and are left unconsumed, and show-press is ignored.
 */
package com.calnolix.apps.base.audioRecorder;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RecorderGestureListener implements GestureDetector.OnGestureListener {
    
    final AudioRecorder recorder;

    RecorderGestureListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning false here passes the down event on without claiming it; taps and long presses
        // are still sent to the methods below.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        recorder.mImageView.performLongClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        recorder.mImageView.performClick();
        
        // Returning true marks the tap as consumed once the click has been made.
        return true;
    }

}
