package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The share box button: plays the course on the connected share box once confirmed.
 */
class PlaybackReplayClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackReplayClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmSharePlay();
    }
}
