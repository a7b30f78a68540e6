/*
 * When playback finishes, stops, releases and nulls the player, removes pending what-0 messages
 * from the recorder's handler and calls changeState(2). It skips all of this if the player is
 * already gone, and prints and swallows any exception.
 */
package com.calnolix.apps.iemaker.base.slide_audio;

import android.media.MediaPlayer;

class RecorderCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioRecorder mRecorder;

    RecorderCompletionListener(AudioRecorder recorder) {
        mRecorder = recorder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (mRecorder.mPlayer != null) {
                mRecorder.mPlayer.stop();
                mRecorder.mPlayer.release();
                mRecorder.mPlayer = null;
                mRecorder.myHandler.removeMessages(0);
                mRecorder.changeState(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
