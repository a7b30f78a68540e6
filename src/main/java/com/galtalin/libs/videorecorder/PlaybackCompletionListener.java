/*
 * Completion callback that closes the video player activity once its video has played to the end.
 */
package com.galtalin.libs.videorecorder;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoPlayer videoPlayer;

    PlaybackCompletionListener(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoPlayer.finish();
    }
}
