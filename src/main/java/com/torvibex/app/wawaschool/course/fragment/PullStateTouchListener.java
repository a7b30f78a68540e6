/*
 * Touch listener that consumes touches on its view while the pull view's state is 0 or 1.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.MotionEvent;
import android.view.View;

class PullStateTouchListener implements View.OnTouchListener{
    final InstantCourseFragment fragment;

    PullStateTouchListener(InstantCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, and for any other state false lets it pass on.
        return fragment.pullView.getPullState() == 1
                || fragment.pullView.getPullState() == 0;
    }
}
