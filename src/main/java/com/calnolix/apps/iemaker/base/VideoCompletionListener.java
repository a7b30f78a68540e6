/*
 * When the video reaches its end, the controls are hidden and the editor's play dialog is
 * dismissed, the same steps the back key takes in VideoKeyListener.
 */
package com.calnolix.apps.iemaker.base;

import android.media.MediaPlayer;
import android.widget.MediaController;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MediaController controller;
    final VideoPlayerRunnable player;

    VideoCompletionListener(VideoPlayerRunnable player, MediaController controller) {
        this.player = player;
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        controller.hide();
        player.editor.dismissPlayDialog();
        BaseUtils.logDebug("SlideActivity", "mVideoView onCompletion");
    }
}
