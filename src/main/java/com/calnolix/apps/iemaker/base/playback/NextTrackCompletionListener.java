/*
 * When the player completes, stops the video and clears started. It then schedules the next track
 * on the handler 100 ms later, or stops playback if this was the last track.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class NextTrackCompletionListener implements OnCompletionListener {
    final PlaybackController outer;

    NextTrackCompletionListener(PlaybackController playbackController) {
        outer = playbackController;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        outer.stopVideo();
        outer.started = false;
        if (outer.currentTrack < outer.trackItems.size() - 1) {// 如果不是最后一个item继续播放下一个item
            outer.handler.postDelayed(new NextTrackRunnable(this), 100);
        } else {// 如果是最后一个item，停止播放
            outer.stopPlayback();
        }
    }
}
