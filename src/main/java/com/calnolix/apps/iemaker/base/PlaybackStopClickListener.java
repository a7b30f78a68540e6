package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The play button: pauses or resumes the playback.
 */
class PlaybackStopClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackStopClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resumePlayback();
    }
}
