/*
 * LinearLayout that lets one listener see every touch event passing through it before normal
 * dispatch. The listener only observes: its result is ignored, and the event always continues to
 * super.dispatchTouchEvent.
 */
package com.calnolix.apps.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlideLinearLayout extends LinearLayout
{
    TouchListener mDispatchTouchListener;

    public SlideLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SlideLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SlideLinearLayout(Context context)
    {
        super(context);
    }

    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (mDispatchTouchListener != null)
        {
            mDispatchTouchListener.onTouch(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Replaces any previous listener; passing null stops the observation.
     */
    public void setOnDispatchTouchListener(TouchListener listener)
    {
        mDispatchTouchListener = listener;
    }
}
