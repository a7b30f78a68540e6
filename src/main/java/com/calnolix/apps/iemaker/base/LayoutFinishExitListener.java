/*
 * One-shot layout listener: after the touch view lays out, it makes the view visible, resets the
 * page controller's touch state and unregisters itself so it runs once.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

import com.calnolix.apps.iemaker.base.widget.TouchView;

class LayoutFinishExitListener implements TouchView.TouchViewLayoutFinishListener {
    final PlaybackActivity activity;

    LayoutFinishExitListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutFinish(int lastWidth, int lastHeight) {
        activity.touchView.setVisibility(View.VISIBLE);
        activity.pageController.resetTouch();
        activity.touchView.setLayoutFinishListener(null);
    }
}
