/*
 * Hides which Android scroller drives a fling behind one interface; create picks the
 * Scroller-based version below GINGERBREAD and the OverScroller-based one from then on.
 */
package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.content.Context;
import android.os.Build;

/**
 * Wraps a Scroller or an OverScroller, depending on the API level.
 */
public abstract class ScrollerCompat {

    public static ScrollerCompat create(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerImpl(context);
        } else {
            return new OverScrollerCompat(context);
        }
    }

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    /**
     * Callers poll this after fling and read getCurrX and getCurrY each time until it returns
     * false.
     */
    public abstract boolean computeScrollOffset();

    public abstract int getCurrX();

    public abstract int getCurrY();

}
