/*
 * Consumes touches on the course list while the refresh view's pull state is 0 or 1, and lets any
 * other state pass them on.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final WawatvListFragment fragment;

    ListTouchListener(WawatvListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.refreshView.getPullState() == 0
                || fragment.refreshView.getPullState() == 1;
    }
}
