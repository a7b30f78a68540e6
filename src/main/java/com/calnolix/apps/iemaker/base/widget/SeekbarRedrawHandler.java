/*
 * Because dispatchMessage is overridden, every message, whatever its what, runs the size check;
 * while padding or width is zero it posts message 0 to the view's mHandler every 300 ms.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.os.Handler;
import android.os.Message;

class SeekbarRedrawHandler extends Handler {
    final SeekbarView seekbarView;

    SeekbarRedrawHandler(SeekbarView v) {
        this.seekbarView = v;
    }

    // Redraws once the seek bar dimensions are known, otherwise retries later
    @Override
    public void dispatchMessage(Message msg) {
        if (seekbarView.mSeekbarProgressPadding == 0 || seekbarView.mSeekbarProgressWidth == 0) {
            seekbarView.mHandler.sendEmptyMessageDelayed(0, 300);
        } else {
            seekbarView.invalidate();
        }
    }
}
