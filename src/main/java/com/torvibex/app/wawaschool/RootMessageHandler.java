/*
 * Handler that reacts to two message codes on RootActivity: one updates the share view, the other
 * passes an unread count.
 */
package com.torvibex.app.wawaschool;

import android.os.Handler;
import android.os.Message;

class RootMessageHandler extends Handler {
    final RootActivity activity;

    RootMessageHandler(RootActivity activity) {
        this.activity = activity;
    }

    public void dispatchMessage(Message msg) {
        // super runs first, so any posted Runnable or handleMessage logic is handled before the
        // codes below are checked.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 505:
                // Requires a shareManager with no active share-box peer; if shareManager is null,
                // nothing happens.
                if (null != activity.shareManager && null == activity.shareManager.getActiveShareBoxPeer()) {
                    activity.navFragment.getShareView().disconnedted();
                }
                break;
            case 509: {
                int count = msg.arg1;
                activity.updateUnreadCounts(count);
            }
            default:
                break;
        }
    }
}
