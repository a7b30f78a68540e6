/*
 * Reacts to a media player error by stopping the recorder's playback and recording and putting it
 * in state 2.
 */
package com.calnolix.apps.base.audioRecorder;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final AudioRecorder recorder;

    PlayerErrorListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        recorder.stopPlayAndRecord();
        recorder.changeState(2);

        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener.
        return true;
    }

}
