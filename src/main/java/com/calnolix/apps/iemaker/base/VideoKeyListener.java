/*
 * Key handling for the playing video: back closes playback, volume keys pass through, and every
 * other key is swallowed.
 */
package com.calnolix.apps.iemaker.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.MediaController;

class VideoKeyListener implements View.OnKeyListener {
    private final MediaController controller;
    final VideoPlayerRunnable player;

    VideoKeyListener(VideoPlayerRunnable player, MediaController controller) {
        this.player = player;
        this.controller = controller;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            controller.hide();
            player.editor.dismissPlayDialog();
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)) {
            // Returning false leaves volume keys to the system, so the volume still changes during
            // playback.
            return false;
        }
        // Returning true consumes back and every other key.
        return true;
    }
}
