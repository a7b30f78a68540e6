/*
 * Writes the stored integer, formatted by BaseUtils.formatDuration, into the controller's time
 * text view. It skips the write when that view is null.
 */
package com.calnolix.apps.iemaker.base.playback;

import com.calnolix.apps.iemaker.base.BaseUtils;

class PageTextRunnable implements Runnable {
    private final int messageId;

    final PlaybackController outer;

    PageTextRunnable(PlaybackController outer, int messageId) {
        super();
        this.outer = outer;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if(this.outer.timeText != null) {
            this.outer.timeText.setText(BaseUtils.formatDuration(this.messageId));
        }

    }
}
