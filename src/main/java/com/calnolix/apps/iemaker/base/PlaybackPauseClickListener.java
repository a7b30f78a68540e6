/*
 * Forwards a click to the host activity's playPreviousSection and holds only the activity given at
 * construction.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The rewind button: plays the previous section.
 */
class PlaybackPauseClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackPauseClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playPreviousSection();
    }
}
