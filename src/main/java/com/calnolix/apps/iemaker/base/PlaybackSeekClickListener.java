/*
 * Forwards a click to the host activity's playNextSection and holds only the activity given at
 * construction.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The forward button: plays the next section.
 */
class PlaybackSeekClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackSeekClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playNextSection();
    }
}
