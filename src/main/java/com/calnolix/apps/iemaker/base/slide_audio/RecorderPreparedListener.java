/*
 * Starts playback once preparation ends, unless the recorder's player was nulled meanwhile.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.media.MediaPlayer;

class RecorderPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioRecorder mRecorder;

    RecorderPreparedListener(AudioRecorder recorder) {
        mRecorder = recorder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mRecorder.mPlayer != null) {
            mRecorder.mPlayer.start();
        }
    }
}
