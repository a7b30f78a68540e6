package com.calnolix.apps.iemaker.base.slide_audio;

import android.media.MediaPlayer;

/**
 * A playback error stops the note and puts it back to "ready to play" (state 2).
 */
class PlayErrorListener implements MediaPlayer.OnErrorListener {
    final AudioRecorder recorder;

    PlayErrorListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        recorder.stopPlayAndRecord();
        recorder.changeState(2);
        return true;
    }
}
