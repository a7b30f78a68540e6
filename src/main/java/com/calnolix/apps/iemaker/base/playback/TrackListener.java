/*
 * Callback that receives a PlaybackController and a track title through onTrackChanged.
 */
package com.calnolix.apps.iemaker.base.playback;

public interface TrackListener {

    public void onTrackChanged(PlaybackController source, String trackTitle);
}
