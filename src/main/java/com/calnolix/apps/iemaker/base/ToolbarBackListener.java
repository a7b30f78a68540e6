/*
 * Sends every click on its toolbar view to the host playback activity's onBackPressed.
 */
package com.calnolix.apps.iemaker.base;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final PlaybackActivity host;

    ToolbarBackListener(PlaybackActivity host) {
	this.host = host;
    }

    @Override
    public void onClick(View v) {
	host.onBackPressed();
    }
}
