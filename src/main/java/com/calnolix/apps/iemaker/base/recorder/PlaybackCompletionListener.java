/*
 * On playback completion marks the owner's playback as ended, calls pauseForPage with null, then
 * sends message 510 carrying the playback URI to the owner's handler.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.media.MediaPlayer;
import android.os.Message;

/**
 * 回放完成监听器
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final LessonRecorder owner;

    PlaybackCompletionListener(LessonRecorder lr) {
        owner = lr;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Set before the message is queued, so handling of 510 finds it already set.
        owner.playbackEnded = true;
        owner.pauseForPage(null);
        Message msg = new Message();
        // 回放结束消息
        msg.what = 510;
        msg.obj = owner.playbackUri;
        owner.handler.sendMessage(msg);
    }
}
