/*
 * Sends command 1 with value 0 to the page controller, where the next-page button sends command 0.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The previous page button of the slide mode.
 */
class PlaybackUndoClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackUndoClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null pageController makes the click a no-op; otherwise it must be a SlideEditorBase
        // for the cast to succeed.
        if (activity.pageController != null) {
            ((SlideEditorBase) activity.pageController).onPageChanged(1, 0);
        }
    }
}
