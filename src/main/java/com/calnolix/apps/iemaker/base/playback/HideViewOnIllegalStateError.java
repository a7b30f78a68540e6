/*
 * Hides the owner's loading bar when posted to the handler after IllegalStateException; a null bar
 * is skipped.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.view.View;

class HideViewOnIllegalStateError implements Runnable
{
    final MediaPreparer preparer;

    HideViewOnIllegalStateError(MediaPreparer preparer)
    {
        this.preparer = preparer;
    }

    @Override
    public void run()
    {
        if (preparer.owner.loadingBar != null)
            preparer.owner.loadingBar.setVisibility(View.GONE);
    }
}
