package com.torvibex.app.wawaschool.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handle the list view's touch event for draft fragment.
 */
class PullStateTouchListener implements View.OnTouchListener {

    final DraftFragment fragment;

    PullStateTouchListener(DraftFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Returning true consumes the touch, so the list does not scroll or click while the pull view
     * reports state 1 or 0.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consume the touch while the pull view is in state 1 or 0
        return fragment.pullToRefreshView.getPullState() == 1
                || fragment.pullToRefreshView.getPullState() == 0;
    }
}
