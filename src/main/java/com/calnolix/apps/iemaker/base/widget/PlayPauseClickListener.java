/*
 * On click toggles playback through the controller, then calls show with 3000, the same value used
 * when a seek-bar drag ends.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final MyMediaController controller;

    PlayPauseClickListener(MyMediaController c) {
        this.controller = c;
    }

    @Override
    public void onClick(View v) {
        controller.doPauseResume();
        controller.show(3000);
    }
}
