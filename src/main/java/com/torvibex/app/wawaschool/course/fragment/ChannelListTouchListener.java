/*
 * Decides whether touches on the channel list are consumed, based on the pull-to-refresh view's
 * pull state.
 */
package com.torvibex.app.wawaschool.course.fragment;

import android.view.MotionEvent;
import android.view.View;

class ChannelListTouchListener implements View.OnTouchListener {
    final WawatvChannelListFragment fragment;

    ChannelListTouchListener(WawatvChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, which consumes the touch, only while the pull state is 0.
        return fragment.pullToRefreshView.getPullState() == 0;
    }
}
