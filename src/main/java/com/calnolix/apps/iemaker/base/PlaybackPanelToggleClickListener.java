package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * A tap on the page shows the controls, or hides them when they show.
 */
class PlaybackPanelToggleClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackPanelToggleClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.controlBar != null && activity.controlBar.getVisibility() == View.VISIBLE) {
            activity.hideControls();
        } else {
            activity.showControls();
        }
    }
}
