/*
 * On a share control event, takes the playback controller's current page and sends it through the
 * share manager, if one exists.
 */
package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.ooshare.ControlHandler;

class CurrentPageShareListener implements ControlHandler {
    final PlaybackActivity host;

    CurrentPageShareListener(PlaybackActivity host) {
	this.host = host;
    }

    @Override
    public void onControl() {
	PageInfo currentPage = host.pageController.getCurrentPage();
	if (host.oosShareManager != null) {
	    host.oosShareManager.sendSlide(currentPage);
	}
    }
}
