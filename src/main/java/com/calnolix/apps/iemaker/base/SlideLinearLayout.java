package com.calnolix.apps.iemaker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The root of the course editor: shows every touch to its listener before the children get it.
 */
public class SlideLinearLayout extends LinearLayout {
    TouchEventCallback mDispatchTouchListener;

    public SlideLinearLayout(Context context) {
        super(context);
    }

    public SlideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDispatchTouchListener != null) {
            mDispatchTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchListener(TouchEventCallback listener) {
        mDispatchTouchListener = listener;
    }
}
