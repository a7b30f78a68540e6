/*
 * Runnable that clears the RootActivity's exitPending flag when it runs.
 */
package com.torvibex.app.wawaschool;

class ResetFlagRunnable implements Runnable {
    final RootActivity activity;

    ResetFlagRunnable(RootActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.exitPending = false;
    }
}
