package com.calnolix.apps.iemaker.base;

import android.view.View;

/**
 * The share button: opens the share choices under it.
 */
class PlaybackPlayClickListener implements View.OnClickListener {
    final PlaybackActivity activity;

    PlaybackPlayClickListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareManager.showPopup(view);
    }
}
