/*
 * Callbacks the gesture detectors use to report drag deltas, fling start and velocity, and scale
 * changes.
 */
package com.torvibex.app.wawaschool.chat.widget.photoview;

public interface OnGestureListener {

    public void onDrag(float dx, float dy);
    public void onFling(float startX, float startY, float velocityX,
            float velocityY);
    public void onScale(float scaleFactor, float focusX, float focusY);

}
