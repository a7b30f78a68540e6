package com.calnolix.apps.iemaker.base.slide_audio;

import java.io.IOException;

/**
 * Opens a note's file (or http address) in its player off the main thread; the player's prepared
 * listener starts it, its error listener resets the note.
 */
class PlayThread implements Runnable {
    final AudioRecorder recorder;
    private final String path;

    PlayThread(AudioRecorder recorder, String path) {
        this.recorder = recorder;
        this.path = path;
    }

    @Override
    public void run() {
        android.media.MediaPlayer player = recorder.mPlayer;
        if (player == null) {
            return;
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            recorder.post(new Runnable() {
                @Override
                public void run() {
                    recorder.stopPlayAndRecord();
                }
            });
        }
    }
}
