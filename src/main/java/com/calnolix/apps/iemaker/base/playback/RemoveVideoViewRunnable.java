/*
 * Detaches the video view from the touch view and clears the controller's reference to it.
 */
package com.calnolix.apps.iemaker.base.playback;

class RemoveVideoViewRunnable implements Runnable {
    final PlaybackController outer;

    RemoveVideoViewRunnable(PlaybackController playbackController) {
        outer = playbackController;
    }

    public void run() {
        outer.getTouchView().removeView(outer.videoView);
        outer.videoView = null;
    }
}
