/*
 * Callback that receives a track index through onIndexChanged.
 */
package com.calnolix.apps.iemaker.base.playback;

public interface IndexListener {

    public void onIndexChanged(int trackIndex);
}
