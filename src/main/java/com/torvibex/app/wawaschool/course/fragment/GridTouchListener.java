/*
 * Decides whether touches on the grid are consumed.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {
    final WawatvGridFragment fragment;

    GridTouchListener(WawatvGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, which swallows the event, only for grid type 1 while the pull state is 0
        // or 1. Every other case lets the grid handle the touch.
        return (fragment.pullToRefreshView.getPullState() == 0
                || fragment.pullToRefreshView.getPullState() == 1)
                && fragment.gridType == 1;
    }
}
