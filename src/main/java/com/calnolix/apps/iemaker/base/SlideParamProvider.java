package com.calnolix.apps.iemaker.base;

import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;
import com.calnolix.apps.iemaker.base.playback.PlaybackParamProvider;

/**
 * Reads host.slideParam at call time, so later changes on the host are seen.
 */
class SlideParamProvider implements PlaybackParamProvider {
    final PlaybackActivity host;

    SlideParamProvider(PlaybackActivity host) {
	this.host = host;
    }

    @Override
    public SlideInPlaybackParam getPlaybackParam() {
	return host.slideParam;
    }
}
