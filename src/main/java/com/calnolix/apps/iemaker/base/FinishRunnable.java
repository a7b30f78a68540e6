/*
 * Runnable that PlaybackLoadListener.onFail posts with a 500 ms delay; it finishes the listener's
 * activity.
 */
package com.calnolix.apps.iemaker.base;

class FinishRunnable implements Runnable {
    FinishRunnable(PlaybackLoadListener listener)
    {
        playbackListener = listener;
    }

    @Override
    public void run() {
        playbackListener.activity.finish();
    }

    final PlaybackLoadListener playbackListener;
}
