/*
 * On a media player error, calls playAudioTrack with -1 and -1. It returns false, which
 * MediaPlayer treats as unhandled, so the completion listener is then called.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlaybackRunnable holder;

    PlaybackErrorListener(VideoPlaybackRunnable holder) {
        super();
        this.holder = holder;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        this.holder.outer.playAudioTrack(-1, -1);
        return false;
    }
}
