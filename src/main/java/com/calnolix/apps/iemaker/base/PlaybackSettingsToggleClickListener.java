package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The option button: shows the volume panel, or hides it when it shows.
 */
class PlaybackSettingsToggleClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackSettingsToggleClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.volumePanel != null && activity.volumePanel.getVisibility() == View.VISIBLE) {
            activity.hideVolumePanel();
        } else {
            activity.showVolumePanel();
        }
    }
}
