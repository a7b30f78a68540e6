/*
 * Runnable that, when run, makes the RootActivity select its menu from the intent it holds.
 */
package com.torvibex.app.wawaschool;

class RootInitRunnable implements Runnable {
    final RootActivity activity;

    RootInitRunnable(RootActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.selectMenuFromIntent();
    }
}
