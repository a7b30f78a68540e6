/*
 * Sends every click on its view to the host playback activity's onBackPressed, so the view acts
 * like Back.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PlaybackActivity host;

    BackClickListener(PlaybackActivity host) {
	this.host = host;
    }

    @Override
    public void onClick(View v) {
	host.onBackPressed();
    }
}
