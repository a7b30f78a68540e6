/*
 * Supplies the slide-in playback parameters object on request.
 */
package com.calnolix.apps.iemaker.base.playback;

import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;

public abstract interface PlaybackParamProvider {
    public abstract SlideInPlaybackParam getPlaybackParam();
}
