/*
 * Turns raw single-pointer touch events into drag and fling callbacks on the shared listener. A
 * down event starts a VelocityTracker and records the start point. Moves become drags only once
 * their distance from that point reaches the touch slop. An up event after a drag may report a
 * fling before the tracker is recycled. Subclasses choose which pointer is read by overriding
 * getActiveX and getActiveY, and they also update lastTouchX and lastTouchY.
 */
package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class CupcakeGestureDetector extends CustomGestureDetector {
    private VelocityTracker velocityTracker;
    private boolean isDragging;

    float lastTouchX;
    float lastTouchY;
    final float touchSlop;
    final float minimumFlingVelocity;

    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Compares the unmasked action, so multi-pointer actions such as a second finger going
        // down match no case and only reach the final return true.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);

                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Until dragging starts the last point stays at the down position, so the slop
                // test measures total travel: down at (0,0) and a move to (3,4) gives 5, below a
                // slop of 8; a move to (6,8) gives 10, so onDrag(6,8) fires with the whole
                // distance.
                final float dx = x - lastTouchX, dy = y - lastTouchY;

                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;

                    // Once dragging, only moves are added to the tracker, so the fling velocity
                    // ignores the movement made inside the slop.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            	if (isDragging) {
	                if (velocityTracker != null) {
	                    lastTouchX = getActiveX(ev);
	                    lastTouchY = getActiveY(ev);
	
	                    // Compute velocity in pixels per second
	                    velocityTracker.addMovement(ev);
	                    velocityTracker.computeCurrentVelocity(1000); // px/s
	
	                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
	
	                    // If the velocity is at least minVelocity, call
	                    // listener
	                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
	                        // Velocities are negated before reporting: vX -1200 and vY 300 with a
	                        // minimum of 50 pass on the larger magnitude 1200, so onFling gets
	                        // (1200, -300) along with the lift point.
	                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
	                    }
	                }
            	}

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        return true;
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }
}
