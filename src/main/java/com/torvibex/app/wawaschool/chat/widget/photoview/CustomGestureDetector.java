/*
 * Base for the touch detectors; create chooses an implementation by SDK level: the Cupcake one
 * below ECLAIR, the Donut one below FROYO, otherwise the Eclair one.
 */
package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class CustomGestureDetector {

    OnGestureListener listener;

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean isScaling();

    public static CustomGestureDetector create(Context context, OnGestureListener listener) {
        CustomGestureDetector detector;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new DonutGestureDetector(context);
        } else {
            detector = new EclairGestureDetector(context);
        }
        // The listener is set after construction and read on every drag and fling, so it must be
        // non-null before events arrive.
        detector.listener = listener;
        return detector;
    }

}
