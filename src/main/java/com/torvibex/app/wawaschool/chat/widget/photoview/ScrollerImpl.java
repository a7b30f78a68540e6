/*
 * Delegates fling, stop and position queries to a plain Scroller for API levels before
 * GINGERBREAD.
 */
package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.content.Context;
import android.widget.Scroller;

/**
 * ScrollerCompat backed by a {@link Scroller}; the overscroll distances are ignored.
 */
class ScrollerImpl extends ScrollerCompat {

    private Scroller scroller;

    public ScrollerImpl(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller.fling takes only the bounds, so the fling comes to rest within minX..maxX and
        // minY..maxY.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        // Returns false once the fling has finished or forceFinished has been called.
        return scroller.computeScrollOffset();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

}
