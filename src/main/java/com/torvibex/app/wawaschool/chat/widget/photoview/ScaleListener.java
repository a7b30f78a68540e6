package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step of the detector's gesture to its listener as a scale factor about the
 * focus point; steps that are not finite numbers are ignored.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final EclairGestureDetector detector;

    ScaleListener(EclairGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        float scaleFactor = scaleDetector.getScaleFactor();
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        detector.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
