/*
 * Passes every ScrollerCompat call straight to a wrapped OverScroller, including the overscroll
 * distances overX and overY in fling.
 */
package com.torvibex.app.wawaschool.chat.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

/**
 * ScrollerCompat backed by an OverScroller.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class OverScrollerCompat extends ScrollerCompat {

    /**
     * Created once per instance and reused for every fling; forceFinished stops whichever fling is
     * running.
     */
    private OverScroller scroller;

    public OverScrollerCompat(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean computeScrollOffset() {
        // Returns true while the fling is still running and advances the position that getCurrX
        // and getCurrY then report.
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
