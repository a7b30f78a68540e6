/*
 * Prepared-callback for the recorder's media player; it keeps the recorder reference but does
 * nothing when preparation finishes.
 */
package com.calnolix.apps.base.audioRecorder;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioRecorder recorder;

    PlayerPreparedListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void onPrepared(MediaPlayer mp) {

    }

}
