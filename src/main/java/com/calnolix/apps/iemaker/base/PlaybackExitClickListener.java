package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The playback button of the slide mode: leaves the pages and plays the course.
 */
class PlaybackExitClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackExitClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startPlayback();
    }
}
