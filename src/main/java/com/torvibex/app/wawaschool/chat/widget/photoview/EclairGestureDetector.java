/*
 * Adds pinch detection by feeding each event to a ScaleGestureDetector before the parent's drag
 * handling, and reports scaling while that detector is in progress.
 */
package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class EclairGestureDetector extends DonutGestureDetector {
    private final ScaleGestureDetector scaleDetector;

    @TargetApi(Build.VERSION_CODES.FROYO)
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

    @TargetApi(Build.VERSION_CODES.FROYO)
    public EclairGestureDetector(Context context) {
        super(context);
        // Field initializers run after super() returns, so scaleListener already exists when it is
        // handed to the ScaleGestureDetector here.
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
