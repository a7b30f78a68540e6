/*
 * Hides the owner's loading bar when posted to the handler after setDataSource or prepare throws
 * IllegalArgumentException; a null bar is skipped.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.view.View;

class HideViewOnIllegalArgumentError implements Runnable
{
    final MediaPreparer preparer;

    HideViewOnIllegalArgumentError(MediaPreparer preparer)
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
