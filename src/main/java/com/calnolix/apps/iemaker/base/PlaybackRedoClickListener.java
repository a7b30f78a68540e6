/*
 * Sends command 0 with value 0 to the page controller; SlideEditorBase documents command 0 as
 * showing the next page.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The next page button of the slide mode.
 */
class PlaybackRedoClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackRedoClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null pageController makes the click a no-op; otherwise the cast requires it to be a
        // SlideEditorBase.
        if (activity.pageController != null) {
            ((SlideEditorBase) activity.pageController).onPageChanged(0, 0);
        }
    }
}
