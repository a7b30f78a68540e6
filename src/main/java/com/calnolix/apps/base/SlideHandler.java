/*
 * Handles main-thread messages for the manager; a message with what 0 carries a directory path in
 * obj and reopens that directory.
 */
package com.calnolix.apps.base;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {
    final SlideManager manager;

    SlideHandler(SlideManager manager) {
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super runs first, so a message callback or handleMessage acts before the switch below.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 0:
                this.manager.reopenDir((String) msg.obj);
                return;
            default:
                return;
        }
    }
}
