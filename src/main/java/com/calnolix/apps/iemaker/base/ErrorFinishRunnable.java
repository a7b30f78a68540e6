/*
 * Runnable posted by PlaybackErrorListener that finishes the listener's activity when it runs.
 */
package com.calnolix.apps.iemaker.base;

class ErrorFinishRunnable implements Runnable {
    ErrorFinishRunnable(PlaybackErrorListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.activity.finish();
    }

    PlaybackErrorListener listener;
}
