/*
 * Releases a recorder's media player when playback reaches its end, stops its pending messages of
 * code 0 and puts the recorder in state 2; exceptions are printed and not rethrown.
 */
package com.calnolix.apps.base.audioRecorder;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioRecorder recorder;

    PlayerCompletionListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    public void onCompletion(MediaPlayer mp) {
        do {
            try {

                // Does the work only while the recorder still holds a player, so a completion
                // after the player was cleared does nothing.
                if (recorder.mPlayer != null) {
                    recorder.mPlayer.stop();
                    recorder.mPlayer.release();
                    recorder.mPlayer = null;

                    // Removes pending messages with code 0 so that nothing queued for the finished
                    // playback runs after it.
                    recorder.myHandler.removeMessages(0);
                    recorder.changeState(2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
    }

}
