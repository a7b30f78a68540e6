/*
 * Abstract base for items laid out on a RelativeLayout, defining the focus states, the user-type
 * bit flags and the operations each item supplies for deletion, content, geometry, state and
 * restoring size.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class Child extends RelativeLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_FOCUS = 1;
    public static final int STATE_SELECTED = 2;
    public static final String CACHE_FOLDER = "page_att";

    /**
     * Bit flags: USER_ALL (0x03) masks the teacher and student bits, and USER_STATE_NEW (0x04)
     * lies outside that mask.
     */
    public static final int USER_NONE = 0x00;
    public static final int USER_TEACHER = 0x01;
    public static final int USER_STUDENT = 0x02;
    public static final int USER_ALL = USER_TEACHER | USER_STUDENT;
    public static final int USER_STATE_NEW = 0x04;

    /**
     * Chains with null attributes.
     */
    public Child(Context context) {
        this(context, null);
    }

    public Child(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void delete();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public abstract String getContent();

    public abstract RectF getFullRect();

    public abstract RectF getShowRect();

    public abstract int getState();

    public abstract void restoreChildSize(int srcScreenWidth, int srcScreenHeight);

    public abstract void setState(int state);

    public abstract void userSetShowRect(RectF rect,float scalePercent);
}
