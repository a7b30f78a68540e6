/*
 * Sends every click on its view to the host playback activity's onBackPressed.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class NavBackListener implements View.OnClickListener {
    final PlaybackActivity host;

    NavBackListener(PlaybackActivity host) {
	this.host = host;
    }

    @Override
    public void onClick(View v) {
	host.onBackPressed();
    }
}
