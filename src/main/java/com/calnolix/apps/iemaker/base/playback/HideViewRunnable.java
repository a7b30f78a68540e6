/*
 * Hides the loading bar of the MediaPreparer's owner when one exists, and otherwise does nothing.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.view.View;

class HideViewRunnable implements Runnable {

    final MediaPreparer outer;

    HideViewRunnable(MediaPreparer instance) {
        outer = instance;
    }

    @Override
    public void run() {
        if (outer.owner.loadingBar != null)
            outer.owner.loadingBar.setVisibility(View.GONE);
    }
}
