/*
 * Decides whether touches on the pull-to-refresh container are consumed: pull states 1 and 0
 * return true and swallow the event, and any other state returns false so the event passes on.
 */
package com.torvibex.app.wawaschool.draft;

import android.view.MotionEvent;
import android.view.View;

class PullTouchListener implements View.OnTouchListener {
    final DraftActivity activity;

    PullTouchListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.pullToRefreshView.getPullState() == 1) {
            return true;
        } else if (activity.pullToRefreshView.getPullState() == 0) {
            return true;
        }

        return false;
    }
}
