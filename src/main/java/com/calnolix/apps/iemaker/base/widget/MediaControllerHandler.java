/*
 * Runs the media controller's delayed work as handler messages; the refresh chains itself and
 * stops once any condition fails, so it must be restarted by sending message 2 again.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.os.Handler;
import android.os.Message;

class MediaControllerHandler extends Handler {
    final MyMediaController controller;

    MediaControllerHandler(MyMediaController c) {
        this.controller = c;
    }

    // 1: hide the controller, 2: refresh the progress and schedule the next refresh
    @Override
    public void handleMessage(Message msg) {
        int pos;
        switch (msg.what) {
        case 1:
            controller.hide();
            break;
        case 2:
            pos = controller.setProgress();
            if (!controller.mDragging && controller.mShowing && controller.mPlayer != null
                    && controller.mPlayer.isPlaying()) {
                msg = obtainMessage(2);
                // Aligns the next refresh to the next multiple of 1000 in pos: pos 2350 gives a
                // 650 ms delay, pos 3000 a full 1000 ms.
                sendMessageDelayed(msg, 1000 - (pos % 1000));
            }
            break;
        }
    }
}
