/*
 * Gesture listener whose only action is on single tap: in edit mode it asks the drag layer to
 * create a new text field at the tapped height. Every other callback does nothing and returns
 * false.
 */
package com.galtalin.libs.mediapaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class EditTapListener implements GestureDetector.OnGestureListener {

    final MediaPaper paper;

    public EditTapListener(MediaPaper owner) {
        paper = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // Uses the raw Y and offsets it by the paper's top; for example, raw Y 500 with a top of
        // 120 passes 380.
        int xPos = (int) e.getRawY();
        if (paper.isEditMode()) {
            DragLayer l = (DragLayer) paper.findViewById(R.id.dragLayer);
            l.createNewEditTextForClick(xPos - paper.getTop(), true);
        }
        // Returning false leaves the tap unconsumed.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
